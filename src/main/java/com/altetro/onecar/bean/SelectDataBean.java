/*
 * Models one multi-choice form field: a title, the offered options as title/value pairs in
 * selectKey, and the chosen entries in selected. Callers fill selectKey and selected through the
 * setters, and this class never matches selected entries against the options.
 */
package com.altetro.onecar.bean;

import java.util.List;

/**
 * 表单多选项
 */
public class SelectDataBean {

    private String title;
    /**
     * Held as a String rather than a boolean, and it has no setter, so callers read it as text.
     */
    private String isRadio;
    private List<SelectKeyDTO> selectKey;
    private List<String> selected;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIsRadio() {
        return isRadio;
    }

    public List<SelectKeyDTO> getSelectKey() {
        return selectKey;
    }

    public void setSelectKey(List<SelectKeyDTO> selectKey) {
        this.selectKey = selectKey;
    }

    public List<String> getSelected() {
        return selected;
    }

    public void setSelected(List<String> selected) {
        this.selected = selected;
    }

    /**
     * 选项（显示标题与取值）
     */
    public static class SelectKeyDTO {

        private String title;
        private String value;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
