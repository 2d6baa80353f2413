/*
 * Gson bean for the home screen payload. It holds two independent lists, banners and categories,
 * and each element is its own nested static class. Gson leaves a list null when its key is
 * missing, so readers should check both lists before use.
 */
package com.aldera.cdjww.entity;

import java.util.List;

/**
 * 首页信息：轮播图和商品分类。
 */
public class HomeInfo {

    /**
     * Gson keeps the JSON array order, so the banners come out in the order the server sent them.
     */
    private List<BannersBean> Banners;
    /**
     * The server key is spelled "Categorys"; the accessors keep that spelling.
     */
    private List<CategorysBean> Categorys;

    public List<BannersBean> getBanners() {
        return Banners;
    }

    public void setBanners(List<BannersBean> Banners) {
        this.Banners = Banners;
    }

    public List<CategorysBean> getCategorys() {
        return Categorys;
    }

    public void setCategorys(List<CategorysBean> Categorys) {
        this.Categorys = Categorys;
    }

    /**
     * One carousel entry: Type chooses how Url is handled, ImgUrl is what gets drawn, and Title
     * travels along with them.
     */
    public static class BannersBean {

        /**
         * 0 跳转原生界面（Url 含 "invite" 或 "tophome"），其他打开 H5（Url）
         */
        private int Type;
        private String Url;
        private String Title;
        /**
         * 轮播图片地址，由 NetworkImageHolderView 加载
         */
        private String ImgUrl;

        public int getType() {
            return Type;
        }

        public void setType(int Type) {
            this.Type = Type;
        }

        public String getUrl() {
            return Url;
        }

        public void setUrl(String Url) {
            this.Url = Url;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getImgUrl() {
            return ImgUrl;
        }

        public void setImgUrl(String ImgUrl) {
            this.ImgUrl = ImgUrl;
        }
    }

    /**
     * One category, held as a numeric id and a display name; the class has no behaviour beyond its
     * accessors.
     */
    public static class CategorysBean {

        private int CategoryId;
        private String CategoryName;

        public int getCategoryId() {
            return CategoryId;
        }

        public void setCategoryId(int CategoryId) {
            this.CategoryId = CategoryId;
        }

        public String getCategoryName() {
            return CategoryName;
        }

        public void setCategoryName(String CategoryName) {
            this.CategoryName = CategoryName;
        }
    }
}
