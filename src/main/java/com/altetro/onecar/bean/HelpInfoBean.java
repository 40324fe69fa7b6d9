/*
 * Models a response envelope for one help entry: success and error flags, a combined message
 * string, a message list and a nested DataBean with the entry's fields. Each member is a plain
 * field with a getter and setter. The fields keep capitalized names while the accessors use
 * conventional bean names, so anything that maps by field name sees Data, Success and so on.
 * Several DataBean fields are typed Object, so their content depends entirely on what was stored.
 */
package com.altetro.onecar.bean;

import java.util.List;

public class HelpInfoBean {

    private DataBean Data;
    /**
     * HasErrors and Success are separate booleans and nothing here keeps them consistent, so
     * callers must choose which one to test.
     */
    private boolean HasErrors;
    private boolean Success;
    private String AllMessages;
    /**
     * Declared List<?>, so callers can read its elements only as Object and cannot add anything
     * but null.
     */
    private List<?> Messages;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public boolean isHasErrors() {
        return HasErrors;
    }

    public void setHasErrors(boolean HasErrors) {
        this.HasErrors = HasErrors;
    }

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean Success) {
        this.Success = Success;
    }

    public String getAllMessages() {
        return AllMessages;
    }

    public void setAllMessages(String AllMessages) {
        this.AllMessages = AllMessages;
    }

    public List<?> getMessages() {
        return Messages;
    }

    public void setMessages(List<?> Messages) {
        this.Messages = Messages;
    }

    public static class DataBean {

        private String Id;
        private String Title;
        private String KeyWord;
        private String Content;
        /**
         * Sort position as a primitive int; this class stores it but never orders anything by it.
         */
        private int SortOrder;
        private String SosTypeId;
        /**
         * Typed Object, unlike UpdatedById, which is a String; a reader must check the runtime
         * type before casting.
         */
        private Object CreatedById;
        private String CreatedAt;
        private String UpdatedById;
        private String UpdatedAt;
        /**
         * An int flag that reads 0 unless set; what other values mean is not defined here.
         */
        private int Deleted;
        private Object DeletedById;
        private Object DeletedAt;
        /**
         * Also typed Object, so a list or a single value may be stored; nothing here converts it.
         */
        private Object AccessoryIds;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getKeyWord() {
            return KeyWord;
        }

        public void setKeyWord(String KeyWord) {
            this.KeyWord = KeyWord;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public int getSortOrder() {
            return SortOrder;
        }

        public void setSortOrder(int SortOrder) {
            this.SortOrder = SortOrder;
        }

        public String getSosTypeId() {
            return SosTypeId;
        }

        public void setSosTypeId(String SosTypeId) {
            this.SosTypeId = SosTypeId;
        }

        public Object getCreatedById() {
            return CreatedById;
        }

        public void setCreatedById(Object CreatedById) {
            this.CreatedById = CreatedById;
        }

        public String getCreatedAt() {
            return CreatedAt;
        }

        public void setCreatedAt(String CreatedAt) {
            this.CreatedAt = CreatedAt;
        }

        public String getUpdatedById() {
            return UpdatedById;
        }

        public void setUpdatedById(String UpdatedById) {
            this.UpdatedById = UpdatedById;
        }

        public String getUpdatedAt() {
            return UpdatedAt;
        }

        public void setUpdatedAt(String UpdatedAt) {
            this.UpdatedAt = UpdatedAt;
        }

        public int getDeleted() {
            return Deleted;
        }

        public void setDeleted(int Deleted) {
            this.Deleted = Deleted;
        }

        public Object getDeletedById() {
            return DeletedById;
        }

        public void setDeletedById(Object DeletedById) {
            this.DeletedById = DeletedById;
        }

        public Object getDeletedAt() {
            return DeletedAt;
        }

        public void setDeletedAt(Object DeletedAt) {
            this.DeletedAt = DeletedAt;
        }

        public Object getAccessoryIds() {
            return AccessoryIds;
        }

        public void setAccessoryIds(Object AccessoryIds) {
            this.AccessoryIds = AccessoryIds;
        }
    }
}
