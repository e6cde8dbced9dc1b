// Stand-in for the maker's shared network error (package net): a failed API call, with the HTTP
// status when there is one.
package net

open class ApiException(message: String, val statusCode: Int? = null) : Exception(message)
