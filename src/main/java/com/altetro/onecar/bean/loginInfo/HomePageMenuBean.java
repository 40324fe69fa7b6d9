/*
 * Model of the home-page menu for one provider. A provider record holds a list of root menus, each
 * root menu holds child menus that can nest to any depth, and menus carry widget entries whose
 * JSON keys are fixed with Gson @SerializedName. Every level implements Parcelable so the whole
 * tree can be passed between Android components. Each writeToParcel writes fields in the same
 * order that its Parcel constructor and readFromParcel read them, and changing the order or adding
 * a field in one place without the others corrupts every value read after it.
 */
package com.altetro.onecar.bean.loginInfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class HomePageMenuBean implements Parcelable {
    private String providerCode;
    private String providerName;
    private String providerFullName;
    private String messageType;
    /**
     * roleId is neither written to nor read from a Parcel, so an instance rebuilt from a Parcel
     * has roleId null, and readFromParcel leaves any existing value untouched.
     */
    private List<String> roleId;
    private List<ProviderMenuDTO> providerMenu;

    /**
     * Reads the four strings and then the menu list in exactly the order writeToParcel writes
     * them. A null menu list was written as size -1 and comes back null; an empty one comes back
     * empty.
     */
    protected HomePageMenuBean(Parcel in) {
        providerCode = in.readString();
        providerName = in.readString();
        providerFullName = in.readString();
        messageType = in.readString();
        providerMenu = in.createTypedArrayList(ProviderMenuDTO.CREATOR);
    }

    /**
     * Used by Android and by Parcel.createTypedArrayList to rebuild instances and arrays of this
     * type.
     */
    public static final Creator<HomePageMenuBean> CREATOR = new Creator<HomePageMenuBean>() {
        @Override
        public HomePageMenuBean createFromParcel(Parcel in) {
            return new HomePageMenuBean(in);
        }

        @Override
        public HomePageMenuBean[] newArray(int size) {
            return new HomePageMenuBean[size];
        }
    };

    public String getProviderCode() {
        return providerCode;
    }

    public void setProviderCode(String providerCode) {
        this.providerCode = providerCode;
    }

    public String getProviderName() {
        return providerName;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public String getProviderFullName() {
        return providerFullName;
    }

    public void setProviderFullName(String providerFullName) {
        this.providerFullName = providerFullName;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public List<ProviderMenuDTO> getProviderMenu() {
        return providerMenu;
    }

    public void setProviderMenu(List<ProviderMenuDTO> providerMenu) {
        this.providerMenu = providerMenu;
    }

    public List<String> getRoleId() {
        return roleId;
    }

    public void setRoleId(List<String> roleId) {
        this.roleId = roleId;
    }

    /**
     * Empty instance for code that sets fields one by one; every field starts null.
     */
    public HomePageMenuBean() {

    }


    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(providerCode);
        dest.writeString(providerName);
        dest.writeString(providerFullName);
        dest.writeString(messageType);
        // writeTypedList writes the list size (or -1 for null) and then each ProviderMenuDTO
        // through its own writeToParcel, which the reading side undoes with
        // ProviderMenuDTO.CREATOR.
        dest.writeTypedList(providerMenu);
    }

    /**
     * Refills an existing instance from a Parcel in the same order as the constructor, so it must
     * be kept in step with writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        providerCode = source.readString();
        providerName = source.readString();
        providerFullName = source.readString();
        messageType = source.readString();
        providerMenu = source.createTypedArrayList(ProviderMenuDTO.CREATOR);
    }

    /**
     * One root menu entry with its names, codes, a showType number, child menus and widgets. Its
     * widgets use a different Parcel format from ChildMenuDTO's; see writeToParcel.
     */
    public static class ProviderMenuDTO implements Parcelable {
        private String rootMenuName;
        private String rootMenuNgUrl;
        private int showType;
        private String menuName;
        private String ngUrl;
        private String icon;
        private List<ChildMenuDTO> childMenu;
        private List<ChildMenuDTO.WidgetsDTO> widgets;

        protected ProviderMenuDTO(Parcel in) {
            rootMenuName = in.readString();
            rootMenuNgUrl = in.readString();
            showType = in.readInt();
            menuName = in.readString();
            ngUrl = in.readString();
            icon = in.readString();
            childMenu = in.createTypedArrayList(ChildMenuDTO.CREATOR);
            // The widgets field is set to a new ArrayList before readList fills it, because
            // readList appends into the list it is given. A null list written by writeList (size
            // -1) therefore comes back as an empty list, not null.
            in.readList(widgets = new ArrayList<>(), ChildMenuDTO.WidgetsDTO.class.getClassLoader());
        }

        public static final Creator<ProviderMenuDTO> CREATOR = new Creator<ProviderMenuDTO>() {
            @Override
            public ProviderMenuDTO createFromParcel(Parcel in) {
                return new ProviderMenuDTO(in);
            }

            @Override
            public ProviderMenuDTO[] newArray(int size) {
                return new ProviderMenuDTO[size];
            }
        };

        public String getRootMenuName() {
            return rootMenuName;
        }

        public void setRootMenuName(String rootMenuName) {
            this.rootMenuName = rootMenuName;
        }

        public String getRootMenuNgUrl() {
            return rootMenuNgUrl;
        }

        public void setRootMenuNgUrl(String rootMenuNgUrl) {
            this.rootMenuNgUrl = rootMenuNgUrl;
        }

        public int getShowType() {
            return showType;
        }

        public void setShowType(int showType) {
            this.showType = showType;
        }

        public String getMenuName() {
            return menuName;
        }

        public void setMenuName(String menuName) {
            this.menuName = menuName;
        }

        public String getNgUrl() {
            return ngUrl;
        }

        public void setNgUrl(String ngUrl) {
            this.ngUrl = ngUrl;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public List<ChildMenuDTO> getChildMenu() {
            return childMenu;
        }

        public void setChildMenu(List<ChildMenuDTO> childMenu) {
            this.childMenu = childMenu;
        }

        public List<ChildMenuDTO.WidgetsDTO> getWidgets() {
            return widgets;
        }

        public void setWidgets(List<ChildMenuDTO.WidgetsDTO> widgets) {
            this.widgets = widgets;
        }

        public ProviderMenuDTO() {
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(rootMenuName);
            dest.writeString(rootMenuNgUrl);
            dest.writeInt(showType);
            dest.writeString(menuName);
            dest.writeString(ngUrl);
            dest.writeString(icon);
            dest.writeTypedList(childMenu);
            // writeList writes each widget as a generic value tagged with its class name, unlike
            // the typed lists above. The reading side must therefore use readList with a class
            // loader that can find WidgetsDTO, not createTypedArrayList.
            dest.writeList(widgets);
        }

        public void readFromParcel(Parcel source) {
            rootMenuName = source.readString();
            rootMenuNgUrl = source.readString();
            showType = source.readInt();
            menuName = source.readString();
            ngUrl = source.readString();
            icon = source.readString();
            childMenu = source.createTypedArrayList(ChildMenuDTO.CREATOR);
            // A fresh list is needed here as in the constructor, because readList appends and
            // reusing the old list would keep earlier widgets.
            widgets = new ArrayList<>();
            source.readList(widgets,ChildMenuDTO.WidgetsDTO.class.getClassLoader());
        }


        /**
         * A child menu node whose childMenu list holds further ChildMenuDTO nodes, so the tree can
         * be any depth. The recursion stops at a node whose childMenu is null or empty. Unlike the
         * other levels it has no readFromParcel method.
         */
        public static class ChildMenuDTO implements Parcelable {
            private String menuName;
            private String ngUrl;
            private String icon;
            private List<WidgetsDTO> widgets;
            private List<ChildMenuDTO> childMenu;

            protected ChildMenuDTO(Parcel in) {
                menuName = in.readString();
                ngUrl = in.readString();
                icon = in.readString();
                // Both lists use the typed format: the size first (-1 for null), then each element
                // through its CREATOR. For childMenu, CREATOR calls this constructor again for
                // every nested node.
                widgets = in.createTypedArrayList(WidgetsDTO.CREATOR);
                childMenu = in.createTypedArrayList(CREATOR);
            }

            public static final Creator<ChildMenuDTO> CREATOR = new Creator<ChildMenuDTO>() {
                @Override
                public ChildMenuDTO createFromParcel(Parcel in) {
                    return new ChildMenuDTO(in);
                }

                @Override
                public ChildMenuDTO[] newArray(int size) {
                    return new ChildMenuDTO[size];
                }
            };

            public String getMenuName() {
                return menuName;
            }

            public void setMenuName(String menuName) {
                this.menuName = menuName;
            }

            public String getNgUrl() {
                return ngUrl;
            }

            public void setNgUrl(String ngUrl) {
                this.ngUrl = ngUrl;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public List<WidgetsDTO> getWidgets() {
                return widgets;
            }

            public void setWidgets(List<WidgetsDTO> widgets) {
                this.widgets = widgets;
            }

            public List<ChildMenuDTO> getChildMenu() {
                return childMenu;
            }

            public void setChildMenu(List<ChildMenuDTO> childMenu) {
                this.childMenu = childMenu;
            }

            public ChildMenuDTO() {
            }


            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(menuName);
                dest.writeString(ngUrl);
                dest.writeString(icon);
                // Widgets here are written typed, not with writeList as in ProviderMenuDTO, so the
                // two levels' widget data cannot be read with the same call.
                dest.writeTypedList(widgets);
                dest.writeTypedList(childMenu);
            }

            /**
             * A single widget entry; although nested in ChildMenuDTO, it is also the element type
             * of ProviderMenuDTO's widgets.
             */
            public static class WidgetsDTO  implements Parcelable {
                /**
                 * Each field maps to the JSON key named in its annotation, so renaming a Java
                 * field does not change the key Gson reads or writes.
                 */
                @SerializedName("id")
                private String id;
                @SerializedName("name")
                private String name;
                @SerializedName("cId")
                private String cId;
                @SerializedName("authorised")
                private boolean authorised;
                @SerializedName("parentId")
                private String parentId;
                @SerializedName("children")
                private boolean children;

                protected WidgetsDTO(Parcel in) {
                    id = in.readString();
                    name = in.readString();
                    cId = in.readString();
                    // Booleans travel as one byte, 1 for true and 0 for false, and any non-zero
                    // byte reads back as true.
                    authorised = in.readByte() != 0;
                    parentId = in.readString();
                    children = in.readByte() != 0;
                }

                public static final Creator<WidgetsDTO> CREATOR = new Creator<WidgetsDTO>() {
                    @Override
                    public WidgetsDTO createFromParcel(Parcel in) {
                        return new WidgetsDTO(in);
                    }

                    @Override
                    public WidgetsDTO[] newArray(int size) {
                        return new WidgetsDTO[size];
                    }
                };

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getCId() {
                    return cId;
                }

                public void setCId(String cId) {
                    this.cId = cId;
                }

                public boolean isAuthorised() {
                    return authorised;
                }

                public void setAuthorised(boolean authorised) {
                    this.authorised = authorised;
                }

                public String getParentId() {
                    return parentId;
                }

                public void setParentId(String parentId) {
                    this.parentId = parentId;
                }

                public boolean isChildren() {
                    return children;
                }

                public void setChildren(boolean children) {
                    this.children = children;
                }

                public WidgetsDTO() {
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(id);
                    dest.writeString(name);
                    dest.writeString(cId);
                    dest.writeByte((byte) (authorised ? 1 : 0));
                    dest.writeString(parentId);
                    dest.writeByte((byte) (children ? 1 : 0));
                }

                /**
                 * Mirrors the Parcel constructor field for field, so it must change whenever
                 * writeToParcel does.
                 */
                public void readFromParcel(Parcel source) {
                    id = source.readString();
                    name = source.readString();
                    cId = source.readString();
                    authorised = source.readByte() != 0;
                    parentId = source.readString();
                    children = source.readByte() != 0;
                }
            }
        }
    }
}
