// Stand-in for the ads SDK's ad request.
package com.google.android.gms.ads

import request.RequestBuilder

class AdRequest(val builder: RequestBuilder)
