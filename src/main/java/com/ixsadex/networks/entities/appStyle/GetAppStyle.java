/*
 * Gson target for the style reply: a status and a nested data object holding two colour strings,
 * both read-only after parsing.
 */
package com.ixsadex.networks.entities.appStyle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to appStyle: the event's two colours as "#RRGGBB".
 */
public class GetAppStyle {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("data")
    @Expose
    private Data data;

    public String getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    /**
     * Static, so Gson can build it without an outer instance; its strings arrive as sent, with no
     * check that they parse as colours.
     */
    public static class Data {

        @SerializedName("color_hexa1")
        @Expose
        private String colorHexa1;
        @SerializedName("color_hexa2")
        @Expose
        private String colorHexa2;

        public String getColorHexa1() {
            return colorHexa1;
        }

        public String getColorHexa2() {
            return colorHexa2;
        }
    }
}
