/*
 * Gson and org.json helpers sharing one static Gson instance. They serialize objects and parse
 * text into a class, a Type or a List of a class. They also decrypt and parse a BaseResponse
 * result with AesEncode, check error bodies for a code, and read single fields from a JSON object.
 * fromJson and toJson print a JsonSyntaxException and return null; the field readers catch any
 * exception; fromJsonList does not catch.
 */
package com.tornerex.common.utils;

import com.tornerex.common.base.model.BaseResponse;
import com.tornerex.common.base.viewmodel.BaseViewModel;
import com.tornerex.common.utils.encoder.AesEncode;

import java.io.IOException;

import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.JsonNull;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

/**
 * @desc: JSON工具类
 */
public class JsonUtils {
    /**
     * Created once in the static block and shared by every method; a Gson instance can be used
     * from several threads.
     */
    private static Gson gson;

    static {
        gson = new Gson();
    }

    /**
     * Private so the class, which has only static members, is never instantiated.
     */
    private JsonUtils() {

    }

    /**
     * 转成json
     */
    public static String toJson(Object object) {
        String jsonString = null;
        // A null object is written as the JSON literal, so the result is the text null, not a Java
        // null.
        if (object == null) {
            jsonString = gson.toJson(JsonNull.INSTANCE);
        } else {
            try {
                jsonString = gson.toJson(object);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return jsonString;
    }

    /**
     * 转成Object
     */
    public static <T> Object fromJson(String jsonString, Class<T> type) {
        Object object = null;
        // Null text returns null without calling Gson, and malformed text is printed and also
        // gives null, so callers can't tell the two apart.
        if (jsonString != null) {
            try {
                // The cast to Type selects Gson's Type overload; the result is returned as an
                // untyped Object.
                object = gson.fromJson(jsonString, (Type) type);
            } catch (JsonSyntaxException e) {
                e.getMessage();
                e.printStackTrace();
            }
        }
        return object;
    }

    /**
     * The object of type parsed from jsonString, or null when the text is null or not valid JSON.
     */
    @SuppressWarnings("unchecked")
    public static <T> T fromJsonT(String jsonString, Class<T> type) {
        return (T) fromJson(jsonString, type);
    }

    /**
     * A reply's payload: its result decrypted and parsed as type (null when it does not parse).
     */
    public static Object parseObject(BaseResponse response, Class<?> type) {
        // The decrypted text goes to fromJson(String, Class), so a null decryption or a parse
        // failure both give null; response itself must not be null.
        return fromJson(AesEncode.desEncrypt(response.getResult()), type);
    }

    /**
     * The same as parseObject: the decrypted result of response read as type.
     */
    public static Object convert(BaseResponse response, Class<?> type) {
        return parseObject(response, type);
    }

    /**
     * Whether an error body's text contains code (e.g. "401"). The body is read, so it can be
     * read only once.
     */
    public static boolean hasErrorCode(ResponseBody errorBody, String code) {
        try {
            return errorBody.string().contains(code);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Whether an error body's text, read as the view model reads it, contains code.
     */
    public static boolean checkErrorBody(ResponseBody errorBody, BaseViewModel model, String code) {
        return model.stream2String(errorBody).contains(code);
    }

    /**
     * 转成Object
     */
    public static Object fromJson(String jsonString, Type type) {
        Object object = null;
        if (jsonString != null) {
            try {
                object = gson.fromJson(jsonString, type);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return object;
    }

    /**
     * 从json数据中获取List集合
     */
    public static <T> List<T> fromJsonList(String jsonString, Class clazz) {
        // Builds the type List of clazz so Gson knows the element class, which a raw List.class
        // would lose to erasure, e.g. Item.class yields Item objects rather than maps; unlike
        // fromJson, a JsonSyntaxException here propagates.
        ParameterizedTypeImpl type = new ParameterizedTypeImpl(clazz);
        return gson.fromJson(jsonString, type);
    }

    /**
     * Minimal ParameterizedType describing a List of the given class with no owner type;
     * fromJsonList uses it to tell Gson the element type.
     */
    public static class ParameterizedTypeImpl implements ParameterizedType {
        Class clazz;

        public ParameterizedTypeImpl(Class clz) {
            clazz = clz;
        }

        public Type[] getActualTypeArguments() {
            return new Type[]{clazz};
        }

        public Type getRawType() {
            return List.class;
        }

        public Type getOwnerType() {
            return null;
        }
    }

    /**
     * Parses the whole text with org.json on each call; invalid JSON or a missing key is printed
     * and gives null.
     */
    public static String getValue(String json, String name) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            return jsonObject.getString(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns 0 on any failure, which a caller can't tell apart from a stored 0.
     */
    public static int getIntValue(String json, String name) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            return jsonObject.getInt(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Boxed Double so a failure can return null; a caller unboxing it to double would then get a
     * NullPointerException.
     */
    public static Double getDoubleValue(String json, String name) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            return jsonObject.getDouble(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same as getValue(json, "list"): returns the "list" field as text, which can then be passed
     * to fromJsonList.
     */
    public static String getListValue(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            return jsonObject.getString("list");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
