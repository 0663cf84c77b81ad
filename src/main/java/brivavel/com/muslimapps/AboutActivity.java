/*
 * Shows the about screen, adds the installed package's version name to the label text from the
 * layout, and connects the share button to AboutShareListener. Pressing back starts MainActivity
 * again instead of returning through the back stack.
 */
package brivavel.com.muslimapps;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.Button;
import android.widget.TextView;

public class AboutActivity extends ActionBarActivity {

	private TextView versionText;
	private Button shareButton;
	private String versionName;
	
	@Override
	public void onBackPressed() {
		// Back opens MainActivity in a new task instead of going back to the previous screen.
		// FLAG_ACTIVITY_CLEAR_TASK only works together with FLAG_ACTIVITY_NEW_TASK, and it exists
		// from API 11.
		Intent mIntent = new Intent(this, MainActivity.class);
        if (Build.VERSION.SDK_INT > 10) {
        	mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
	                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else {
        	mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(mIntent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		
		// The default is empty, so if the package lookup fails, the label shows only its layout
		// text.
		versionName = "";
		
		try{
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionName = packageInfo.versionName;
		}catch(PackageManager.NameNotFoundException e){
			e.printStackTrace();
		}
		
		versionText = (TextView)findViewById(R.id.txt_version);
		shareButton = (Button) findViewById(R.id.btn_share);
		// The version is appended, not substituted, so the layout's label text becomes the prefix
		// for the version name.
		versionText.setText(versionText.getText().toString()+versionName);
		shareButton.setOnClickListener(new AboutShareListener(this));
	}
}
