// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): only the
// members this app calls. It loads blank ads and reports to its listener on the main looper.
package com.facebook.ads;

public interface Ad {
}
