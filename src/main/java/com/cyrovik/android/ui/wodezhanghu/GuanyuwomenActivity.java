/*
 * About screen: sets the title and fills two text blocks after turning full-width characters into
 * ASCII with ToDBC. It also shows the installed version name and binds the customer-service row to
 * callClicked, which calls the number shown in R.id.kefudianhua.
 */
package com.cyrovik.android.ui.wodezhanghu;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.cyrovik.android.NoTitleActivity;
import com.cyrovik.android.R;

public class GuanyuwomenActivity extends NoTitleActivity {
	private AQuery aq;
	private AQuery listAq;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.aboutme);
		TextView top_title = (TextView) findViewById(R.id.tv_title);
		top_title.setText("关于我们");

		aq = new AQuery(this);
		(aq.id(R.id.kefudianhua_ll)).clicked(this, "callClicked");
		
		String shu = "  　　　　　　云桥网络有限公司前身成立于２０１０年，主要从事互联网运营信息咨询、广告策划、营销推广、一卡通会员卡零售等业务的营销公司。２０１４年公司转型为互联网技术研发、市场运营为一体的综合类电子商务公司。为全国３线４线城市量身打造了专业的区域性电子商务服务平台，目前主要运营模式有O2O（线上线下）、B2B（网上批发零售）、B2C（网络直销）等最新移动互联网商业模式。";
		String haocun = "  　　　　　　云桥网的出现，让电子商务在３、４线城市、乃至农村不仅仅停留在概念上，而是切合实际、更真实有效的发挥移动互联网的作用，为本地用户提供方便快捷的优质服务，努力打造成最适合本地的新型电子商务平台。";
		
		
		aq.id(R.id.a).text(ToDBC(shu));
		aq.id(R.id.b).text(ToDBC(haocun));
		
		
		// On NameNotFoundException the version view keeps its layout text.
		try {
			PackageManager manager = getApplicationContext().getPackageManager();
			PackageInfo info;
			info = manager.getPackageInfo(getPackageName(),0);
			
			TextView tv = (TextView)findViewById(R.id.version);
			tv.setText("V "+info.versionName);
			
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		
		
		
	}

	/**
	 * 全角转半角的函数(DBC case)<br>
	 * 全角空格为12288，半角空格为32<br>
	 * 其他字符半角(33-126)与全角(65281-65374)的对应关系是：均相差65248<br>
	 * 
	 * @param input
	 *            任意字符串
	 * @return 半角字符串
	 */
	public static String ToDBC(String input) {
		   // Works on a copy of the characters. The ideographic space U+3000 becomes an ASCII
		   // space, and U+FF01 to U+FF5E move down by 65248 into 33 to 126. Example: '１' is 65297,
		   // and minus 65248 gives 49, which is '1'. Every other character, including U+FF00 and
		   // U+FF5F, is left unchanged.
		   char[] c = input.toCharArray();
		   for (int i = 0; i < c.length; i++) {
		            if (c[i] == '\u3000') {
		                c[i] = ' ';
		            } else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
		            c[i] = (char) (c[i] - 65248);
		            }
		    }
		   String returnString = new String(c);
		   
		     return returnString;
		  }
	
	public void callClicked() {
		aq = new AQuery(this);
		String kefudianhua = (String) aq.id(R.id.kefudianhua).getText();
		TelephonyManager telMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// A call is placed only when the SIM is ready; otherwise the tap does nothing. ACTION_CALL
		// dials at once instead of opening the dialer.
		if (telMgr.getSimState() == TelephonyManager.SIM_STATE_READY) {
			Intent callIntent = new Intent(Intent.ACTION_CALL);
			callIntent.setData(Uri.parse("tel:" + kefudianhua));
			startActivity(callIntent);
		}
	}

}
