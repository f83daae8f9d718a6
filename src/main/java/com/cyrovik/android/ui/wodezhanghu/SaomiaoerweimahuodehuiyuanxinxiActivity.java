package com.cyrovik.android.ui.wodezhanghu;

public class SaomiaoerweimahuodehuiyuanxinxiActivity extends
		ZengJiFenHuiyuan2DianpuActivity {
}
