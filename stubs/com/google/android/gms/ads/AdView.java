// Stand-in for the Google Mobile Ads banner view, which no registry here serves. The app only
// declares fields of this type; no banner is ever shown.
package com.google.android.gms.ads;

public class AdView {
}
