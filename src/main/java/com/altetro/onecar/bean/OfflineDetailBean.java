/*
 * Keeps a work order id and a resource file list readable as fields, and preserves every other key
 * of the detail JSON. On read, the factory parses the whole tree, fills the fields from it with
 * Gson's reflective adapter and stores the tree. On write, it copies the stored tree and lays the
 * current fields over it. A caller can change a resource url with setUrl and write the bean back
 * without losing top-level keys this class does not model.
 */
package com.altetro.onecar.bean;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * 金融离线工单详情
 */
@JsonAdapter(OfflineDetailBean.Whole.class)
public class OfflineDetailBean {

    private String workOrderId;
    private List<ResourceModuleBean> resourceModule;
    // the whole detail as read (all that the offline page saved); written back with the fields above
    private transient JsonObject whole = new JsonObject();

    public String getWorkOrderId() {
        return workOrderId;
    }

    public List<ResourceModuleBean> getResourceModule() {
        return resourceModule;
    }

    /**
     * 资源文件，sourceType为2的需下载到本地
     */
    public static class ResourceModuleBean {

        private String url;
        private String fileName;
        private String fileType;
        private int sourceType;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getFileName() {
            return fileName;
        }

        public String getFileType() {
            return fileType;
        }

        public int getSourceType() {
            return sourceType;
        }
    }

    /**
     * Reads the fields above and keeps the whole detail beside them, so that writing gives back the whole detail.
     */
    static class Whole implements TypeAdapterFactory {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // getDelegateAdapter skips this factory, so the field adapter does not call back into
            // it and recurse.
            TypeAdapter<T> fields = gson.getDelegateAdapter(this, type);
            return new TypeAdapter<T>() {
                @Override
                public void write(JsonWriter out, T value) throws IOException {
                    // The deep copy leaves the stored tree unchanged, so repeated writes start
                    // from the same data.
                    JsonObject whole = ((OfflineDetailBean) value).whole.deepCopy();
                    // Fields are added after the stored keys and replace them. resourceModule is
                    // rebuilt from the beans, so keys inside an entry other than url, fileName,
                    // fileType and sourceType are not written back. For example, a url read as x
                    // and set to y is written as y.
                    for (Map.Entry<String, JsonElement> field : fields.toJsonTree(value).getAsJsonObject().entrySet()) {
                        whole.add(field.getKey(), field.getValue());
                    }
                    gson.toJson(whole, out);
                }

                @Override
                public T read(JsonReader in) throws IOException {
                    JsonElement whole = JsonParser.parseReader(in);
                    // The fields are filled from the parsed tree, not from the reader, because the
                    // reader has already been consumed.
                    T bean = fields.fromJsonTree(whole);
                    ((OfflineDetailBean) bean).whole = whole.getAsJsonObject();
                    return bean;
                }
            };
        }
    }
}
