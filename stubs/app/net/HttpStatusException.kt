// Stand-in for the maker's shared HTTP error (package net): the server answered with a status
// outside 2xx, or (code 0) could not be reached at all.
package net

class HttpStatusException(val code: Int, message: String) : ApiException(message, code)
