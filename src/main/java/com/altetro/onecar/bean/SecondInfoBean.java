/*
 * Holds a paged result envelope: a row count, error and success flags, a combined message string,
 * a list of DataBean rows and an untyped message list. Callers fill it through the setters and
 * read it back through the getters. No method checks one field against another, so RowsCount and
 * the size of Data, or HasErrors and Success, can disagree. DataBean is a nested static class, so
 * rows can be built without an outer instance.
 */
package com.altetro.onecar.bean;

import java.util.List;

public class SecondInfoBean {

    /**
     * Changed only by setRowsCount and 0 until then; it is not tied to the size of Data.
     */
    private int RowsCount;
    /**
     * Kept apart from Success and both default to false, so an envelope that was never filled
     * reads as neither failed nor succeeded.
     */
    private boolean HasErrors;
    private boolean Success;
    private String AllMessages;
    /**
     * Null until setData is called; getData returns this same list reference, so changes made
     * through it show up here.
     */
    private List<DataBean> Data;
    /**
     * With a wildcard element type, callers can read entries only as Object and can add nothing
     * but null through this reference.
     */
    private List<?> Messages;

    public int getRowsCount() {
        return RowsCount;
    }

    public void setRowsCount(int rowsCount) {
        RowsCount = rowsCount;
    }

    public boolean isHasErrors() {
        return HasErrors;
    }

    public void setHasErrors(boolean hasErrors) {
        HasErrors = hasErrors;
    }

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean success) {
        Success = success;
    }

    public String getAllMessages() {
        return AllMessages;
    }

    public void setAllMessages(String allMessages) {
        AllMessages = allMessages;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> data) {
        Data = data;
    }

    public List<?> getMessages() {
        return Messages;
    }

    public void setMessages(List<?> messages) {
        Messages = messages;
    }

    /**
     * One row of Data: text fields for id, title, keyword and content, plus audit fields for
     * creation, update and deletion.
     */
    public static class DataBean {

        private String Id;
        private String Title;
        private String KeyWord;
        private String Content;
        /**
         * A primitive int, so an unset sort order reads as 0 rather than null.
         */
        private int SortOrder;
        private String SosTypeId;
        /**
         * Typed as Object, as are CreatedAt, DeletedById, DeletedAt and AccessoryIds, so any value
         * type can be stored and readers must cast.
         */
        private Object CreatedById;
        private Object CreatedAt;
        private String UpdatedById;
        private String UpdatedAt;
        /**
         * A primitive int flag that is 0 when never set.
         */
        private int Deleted;
        private Object DeletedById;
        private Object DeletedAt;
        private Object AccessoryIds;

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
        }

        public String getKeyWord() {
            return KeyWord;
        }

        public void setKeyWord(String keyWord) {
            KeyWord = keyWord;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String content) {
            Content = content;
        }

        public int getSortOrder() {
            return SortOrder;
        }

        public void setSortOrder(int sortOrder) {
            SortOrder = sortOrder;
        }

        public String getSosTypeId() {
            return SosTypeId;
        }

        public void setSosTypeId(String sosTypeId) {
            SosTypeId = sosTypeId;
        }

        public Object getCreatedById() {
            return CreatedById;
        }

        public void setCreatedById(Object createdById) {
            CreatedById = createdById;
        }

        public Object getCreatedAt() {
            return CreatedAt;
        }

        public void setCreatedAt(Object createdAt) {
            CreatedAt = createdAt;
        }

        public String getUpdatedById() {
            return UpdatedById;
        }

        public void setUpdatedById(String updatedById) {
            UpdatedById = updatedById;
        }

        public String getUpdatedAt() {
            return UpdatedAt;
        }

        public void setUpdatedAt(String updatedAt) {
            UpdatedAt = updatedAt;
        }

        public int getDeleted() {
            return Deleted;
        }

        public void setDeleted(int deleted) {
            Deleted = deleted;
        }

        public Object getDeletedById() {
            return DeletedById;
        }

        public void setDeletedById(Object deletedById) {
            DeletedById = deletedById;
        }

        public Object getDeletedAt() {
            return DeletedAt;
        }

        public void setDeletedAt(Object deletedAt) {
            DeletedAt = deletedAt;
        }

        public Object getAccessoryIds() {
            return AccessoryIds;
        }

        public void setAccessoryIds(Object accessoryIds) {
            AccessoryIds = accessoryIds;
        }
    }
}
