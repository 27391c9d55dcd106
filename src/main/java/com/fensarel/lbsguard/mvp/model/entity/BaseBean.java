/*
 * Gives subclasses JSON output: toJson serializes the runtime object with a new Gson each call,
 * and toFormatJson passes that text through JsonFormatter.format.
 */
package com.fensarel.lbsguard.mvp.model.entity;

import com.google.gson.Gson;
import com.fensarel.lbsguard.app.utils.JsonFormatter;

import java.io.Serializable;

public class BaseBean implements Serializable {
    public String toJson() {
        return new Gson().toJson(this);
    }

    public String toFormatJson() {
        return JsonFormatter.format(toJson());
    }
}
