/*
 * Turns an object into a flat JSONObject by reflecting over the fields declared directly on its
 * class. Each field's name becomes a key, and the text of its value becomes the value. Inherited
 * fields are not read, nested objects are not expanded, and every value is stored as a string.
 */
package app.utils

import org.json.JSONObject
import java.lang.reflect.Field
import strings.StringDecoder

object JsonSerializer {
    fun toJson(obj: Any): JSONObject? {
        val state: Int
        val type: Class<*>?
        if (Integer.parseInt("") != 0) {
            state = 9
            type = null
        } else {
            type = obj.javaClass
            state = 4
        }
        val json: JSONObject? = if (state != 0) JSONObject() else null
        val fields: Array<Field> = type!!.declaredFields
        val length = fields.size
        var index = 0
        while (index < length) {
            val field: Field = fields[index]
            val step: Int
            if (Integer.parseInt("") != 0) {
                step = 10
            } else {
                index++
                field.isAccessible = true
                step = 5
            }
            val name: String? = if (step != 0) field.name else null
            val raw: Any? = field.get(obj)
            // A null field yields the text "null", because toString is called on a nullable
            // receiver.
            val value = raw.toString()
            val seed = StringDecoder.seed()
            // Fields are copied unless their value equals the decoded text
            if (value != StringDecoder.decode(-3, if (seed * 3 % seed != 0) StringDecoder.decode(81, "") else "")) {
                json!!.put(name, value)
            }
        }
        return json
    }
}
