/*
 * Builds a dot-terminated prefix for a resource: "android." for the android namespace, an empty
 * string when no tables are held, otherwise the b() value of the first table whose a(type, name)
 * is true, or an empty string if that value is empty.
 */
package android.databinding.tool.util

import com.google.common.collect.ImmutableList

data class Resources(private val symbolTables: ImmutableList<SymbolTable>?) {

    fun a(namespace: String?, type: String, name: String): String {
        if ("android" == namespace) {
            return "android."
        }

        if (symbolTables == null) {
            return ""
        }

        symbolTables.forEach { symbolTable ->
            if (symbolTable.a(type, name)) {
                return if (symbolTable.b().isEmpty()) {
                    ""
                } else {
                    symbolTable.b() + "."
                }
            }
        }
        // Reached when no table matches, including when the list is empty.
        throw RuntimeException("Resource not found: " + type + " " + name + ".")
    }
}
