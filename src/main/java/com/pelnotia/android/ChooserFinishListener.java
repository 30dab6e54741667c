/*
 * Click handler that closes the LoginChooser it was built with by calling its finish().
 */
package com.pelnotia.android;

import android.view.View;

class ChooserFinishListener implements View.OnClickListener
{
	final LoginChooser chooser;

	ChooserFinishListener(LoginChooser c)
	{
		chooser = c;
	}

	@Override
	public void onClick(View v)
	{
		chooser.finish();
	}
}
