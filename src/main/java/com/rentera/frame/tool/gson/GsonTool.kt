/*
 * Converts between JSON text and objects, creating a new Gson on every call. Generic targets such
 * as Wrapper<Item> are described by the anonymous ParameterizedType from type(), which getBean,
 * getListBean and getGson pass to Gson. getList instead parses a JSON array and converts each
 * element on its own.
 */
package com.rentera.frame.tool.gson

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * json处理工具
 */
object GsonTool {

    fun <T> getGson(json: String, parentClass: Class<T>, childClass: Class<*>, mode: Int): T? {
        // Any nonzero mode takes the list branch, but both branches build the same
        // parentClass<childClass> type.
        return if (mode == 0) getBean(json, parentClass, childClass) else getListBean(json, parentClass, childClass)
    }

    fun <T> getBean(json: String, parentClass: Class<*>, childClass: Class<*>): T? {
        return Gson().fromJson<T>(json, type(parentClass, childClass))
    }

    // JavaBean 当前模型类
    fun <T> getBean(json: String, cls: Class<T>): T {
        return Gson().fromJson<T>(json, cls)
    }

    fun <T> getListBean(json: String, parentClass: Class<*>, childClass: Class<*>): T? {
        return Gson().fromJson<T>(json, type(parentClass, childClass))
    }

    /**
     * Passes no type arguments, so the resulting ParameterizedType has an empty argument array and
     * cls as its raw type.
     */
    fun <T> getListBean(json: String, cls: Class<T>): T? {
        return Gson().fromJson<T>(json, type(cls))
    }


    fun <T> getList(json: String, cls: Class<T>): List<T> {
        val gson = Gson()
        val list = ArrayList<T>()
        // Throws if the root is not a JSON array, so "{}" fails, while "[]" yields an empty list.
        val array = JsonParser().parse(json).asJsonArray
        for (element in array) {
            list.add(gson.fromJson(element, cls))
        }
        return list
    }

    fun <T> getMapList(json: String): List<Map<String, T>>? {
        return Gson().fromJson<List<Map<String, T>>>(
            json, object : TypeToken<List<Map<String, T>>>() {

            }.type
        )
    }

    /**
     * Any exception from Gson is swallowed, and the literal "error" is returned in its place.
     */
    fun toJSONString(obj: Any): String {
        try {
            return Gson().toJson(obj)
        } catch (e: Exception) {
        }

        return "error"
    }

    /**
     * The varargs become the type arguments in order, so type(Page::class.java, User::class.java)
     * tells Gson to read Page<User>.
     */
    private fun type(raw: Class<*>, vararg args: Type): ParameterizedType {
        return object : ParameterizedType {
            override fun getActualTypeArguments(): Array<Type> {
                @Suppress("UNCHECKED_CAST")
                return args as Array<Type>
            }

            override fun getOwnerType(): Type? {
                return null
            }

            override fun getRawType(): Type {
                return raw
            }
        }
    }
}
