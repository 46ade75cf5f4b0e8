/*
 * Copies an object's public fields into a map from field name to the value's toString text; a null
 * object yields an empty map.
 */
package com.mivirio.petheadlines.utils;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class DWUtil {

    public static Map<String, String> objToMap(Object objectParams) {
        Map<String, String> params = new HashMap<String, String>();
        // 遍历
        if (objectParams != null) {
            Class<?> clazz = objectParams.getClass();

            // getFields returns only public fields, inherited ones included. Null values and
            // values whose text is empty are left out, and a field that fails to read is logged
            // and skipped.
            for (int i = 0; i < clazz.getFields().length; i++) {
                try {
                    Field field = clazz.getFields()[i];
                    Object v = field.get(objectParams);
                    if (v != null && !TextUtils.isEmpty(v.toString())) {
                        params.put(field.getName(), v.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return params;
    }


}
