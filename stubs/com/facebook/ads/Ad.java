// Stand-in for the Audience Network SDK: no ad server is reached; see README.
package com.facebook.ads;

public interface Ad {
}
