// Stand-in for the Facebook Audience Network ad.
package com.facebook.ads;

public interface Ad {
}
