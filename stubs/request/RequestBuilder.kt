// Stand-in for the ads SDK's request builder.
package request

class RequestBuilder(val flags: Int)
