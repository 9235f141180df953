// Stand-in for the ads SDK's ad request.
package z4

import request.RequestBuilder

class f_2(val builder: RequestBuilder)
