/*
 * Parsed login response with no setters, so callers only read it. canLogin and loginShowInfo
 * report whether login is allowed and the text to show. tokenInfo carries the tokens and their
 * lifetime, and userDetailInfo carries the account identity. Two menu lists hold the old and new
 * menu layouts, and allProvider lists providers with their roles.
 */
package com.altetro.onecar.bean.loginInfo;

import java.util.List;

/**
 * 登录返回信息
 */
public class LoginInfoBean {

    private boolean canLogin;
    private String loginShowInfo;
    /**
     * 新接口是否支持加密标识
     */
    private String isEncryption;
    private TokenInfoDTO tokenInfo;
    private UserDetailInfoDTO userDetailInfo;
    private List<OriUserMenuItemsDTO> oriUserMenuItems;
    private List<NewUserMenuItemsDTO> newUserMenuItems;
    private List<AllProviderBean> allProvider;

    public boolean isCanLogin() {
        return canLogin;
    }

    public String getLoginShowInfo() {
        return loginShowInfo;
    }

    /**
     * Returns the String field rather than a boolean, so callers compare its text instead of
     * testing it.
     */
    public String isEncryption() {
        return isEncryption;
    }

    public TokenInfoDTO getTokenInfo() {
        return tokenInfo;
    }

    public UserDetailInfoDTO getUserDetailInfo() {
        return userDetailInfo;
    }

    public List<OriUserMenuItemsDTO> getOriUserMenuItems() {
        return oriUserMenuItems;
    }

    public List<NewUserMenuItemsDTO> getNewUserMenuItems() {
        return newUserMenuItems;
    }

    public List<AllProviderBean> getAllProvider() {
        return allProvider;
    }

    public static class TokenInfoDTO {

        private String authorToken;
        private String refreshToken;
        /**
         * A long whose unit is not stated here; it is returned exactly as received.
         */
        private long expiresIn;

        public String getAuthorToken() {
            return authorToken;
        }

        public String getRefreshToken() {
            return refreshToken;
        }

        public long getExpiresIn() {
            return expiresIn;
        }
    }

    public static class UserDetailInfoDTO {

        /**
         * This authToken is separate from tokenInfo's authorToken, and this class does not relate
         * the two.
         */
        private String authToken;
        private String userId;
        private String userName;
        private String name;
        private String userTel;

        public String getAuthToken() {
            return authToken;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getName() {
            return name;
        }

        public String getUserTel() {
            return userTel;
        }
    }

    /**
     * 老版菜单
     */
    public static class OriUserMenuItemsDTO {

        private String name;
        private String ngUrl;
        private List<ChildrenDTO> children;

        public String getName() {
            return name;
        }

        public String getNgUrl() {
            return ngUrl;
        }

        public List<ChildrenDTO> getChildren() {
            return children;
        }

        /**
         * Each child pairs a page route with its widgets, the same shape as RolesMenuItemBean's
         * children but with a widget name added.
         */
        public static class ChildrenDTO {

            private String ngUrl;
            private List<WidgetsDTO> widgets;

            public String getNgUrl() {
                return ngUrl;
            }

            public List<WidgetsDTO> getWidgets() {
                return widgets;
            }

            /**
             * 按钮权限
             */
            public static class WidgetsDTO {

                private String id;
                private String name;
                /**
                 * Defaults to false, so a widget whose flag was never set reads as not authorised.
                 */
                private boolean authorised;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public boolean isAuthorised() {
                    return authorised;
                }
            }
        }
    }

    /**
     * 新版菜单，menuType为APP_Home或APP_My
     */
    public static class NewUserMenuItemsDTO {

        private String menuType;
        /**
         * Typed as Object, so each entry is whatever generic form the parser produced, and callers
         * must convert it before use.
         */
        private List<Object> menuItems;

        public String getMenuType() {
            return menuType;
        }

        public List<Object> getMenuItems() {
            return menuItems;
        }
    }
}
