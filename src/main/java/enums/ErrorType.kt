/*
 * An enum with two error kinds, IOException and OutOfMemory.
 */
package enums

enum class ErrorType { IOException, OutOfMemory }
