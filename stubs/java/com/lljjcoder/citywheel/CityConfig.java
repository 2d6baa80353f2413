// Small replacement for the city picker library (com.lljjcoder), written for this app because
// that library is not served. Look of the picker; the cyclic flags are accepted but lists never wrap.
package com.lljjcoder.citywheel;

import android.content.Context;

public class CityConfig {
    public enum WheelType {
        PRO_CITY_DIS
    }

    public enum CityInfoType {
        DETAIL
    }

    Context context;
    String title = "";
    String titleBackgroundColor = "#E9E9E9";
    String titleTextColor = "#585858";
    String textColor = "#585858";
    String confirmTextColor = "#0000FF";
    String cancelTextColor = "#000000";
    int textSize = 16;
    int visibleItemsCount = 5;
    int itemPadding = 20;
    boolean showBackground = true;

    private CityConfig() {
    }

    public static class Builder {
        private final CityConfig c = new CityConfig();

        public Builder(Context context) {
            c.context = context;
        }

        public Builder title(String title) {
            c.title = title;
            return this;
        }

        public Builder titleBackgroundColor(String color) {
            c.titleBackgroundColor = color;
            return this;
        }

        public Builder textSize(int sp) {
            c.textSize = sp;
            return this;
        }

        public Builder titleTextColor(String color) {
            c.titleTextColor = color;
            return this;
        }

        public Builder textColor(String color) {
            c.textColor = color;
            return this;
        }

        public Builder confirTextColor(String color) {
            c.confirmTextColor = color;
            return this;
        }

        public Builder cancelTextColor(String color) {
            c.cancelTextColor = color;
            return this;
        }

        public Builder setCityWheelType(WheelType type) {
            return this;
        }

        public Builder showBackground(boolean show) {
            c.showBackground = show;
            return this;
        }

        public Builder visibleItemsCount(int count) {
            c.visibleItemsCount = count;
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            return this;
        }

        public Builder itemPadding(int px) {
            c.itemPadding = px;
            return this;
        }

        public Builder setCityInfoType(CityInfoType type) {
            return this;
        }

        public CityConfig build() {
            return c;
        }
    }
}
