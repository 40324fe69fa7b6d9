/*
 * Static helpers that convert between objects and JSON through the single shared Gson from
 * GsonFactory.getSingletonGson(), so every call uses the same configured serializer. The list and
 * map readers differ in how they recover element types. jsonToList takes a Class and deserializes
 * each array element with it, while the map readers rely on a TypeToken built from an erased type
 * parameter.
 */
package com.example.fileselector.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GsonUtil<T> {

  /**
   * 返回任意类型的json串
   *
   * @param object 对象
   * @return 对象的json
   */
  public static String toJson(Object object) {
    return GsonFactory.getSingletonGson().toJson(object);
  }

  /**
   * 任意类型的对象，使用type是范型方法,返回任意类
   *
   * @param json json串
   * @param type 目标类型
   */
  public static <T> T fromJson(String json, Type type) {
    return GsonFactory.getSingletonGson().fromJson(json, type);
  }

  /**
   * 任意类型的对象：String，objectType
   *
   * @param json json串
   * @param clazz 泛型
   */
  public static <T> T fromJson(String json, Class<T> clazz) {
    return GsonFactory.getSingletonGson().fromJson(json, clazz);
  }

  /**
   * 利用Gson解析List<T>类型
   *
   * @param json 实体类的JSON传
   * @param clazz 实体类
   */

  public static <T> List<T> jsonToList(String json, Class<T> clazz) {
    // Each element is converted with the concrete clazz because a TypeToken of List<T> built
    // inside a generic method cannot know T at runtime.
    List<T> list = new ArrayList<>();
    JsonParser parser = new JsonParser();
    // getAsJsonArray throws IllegalStateException when the top-level JSON is not an array.
    JsonArray array = parser.parse(json).getAsJsonArray();//获取JsonArray对象

    for (JsonElement elem : array) {
      list.add(GsonFactory.getSingletonGson().fromJson(elem, clazz));
    }
    return list;
  }

  /*
   * 实现JSON转化为List<map<String,T>>
   */
  public static <T> List<Map<String, T>> jsonToListMaps(String json) {
    // T is erased here, so the TypeToken records only a type variable and the values are not
    // converted into any class the caller has in mind.
    return GsonFactory.getSingletonGson().fromJson(json, new TypeToken<List<Map<String, T>>>() {
    }.getType());
  }

  /**
   * 实现JSON转化为Map<String,T>
   */
  public static <T> Map<String, T> jsonToMaps(String json) {
    return GsonFactory.getSingletonGson().fromJson(json, new TypeToken<Map<String, T>>() {
    }.getType());
  }
}
