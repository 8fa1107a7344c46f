// Stand-in for the ad SDK's banner view: ad services are not rebuilt here. It is a plain View that
// the layout inflates, and it shows no ads.
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
