// Stand-in for the Facebook Audience Network ad service, which no registry here serves.
// No ad ever loads: isAdLoaded() is false, show() shows nothing and no listener is called.
package com.facebook.ads;

public class AdError {
}
