/*
 * Server addresses and list filter tables for the app. Every API URL is built from IP, which comes
 * from the cyrovik.server system property and is fixed when the class loads. The _txt and _value
 * arrays are paired by index: the text at an index is shown in a menu, and the value at the same
 * index is what gets sent.
 */
package com.cyrovik.android;

/**
 * Holds only static constants and has no behaviour of its own.
 */
public class Constants {

	// 服务器地址：-Dcyrovik.server=http://host:port 可改，默认本机的后台
	public static final String IP = System.getProperty("cyrovik.server", "http://127.0.0.1:8080");
	/**
	 * MAINURL ends with a slash, so service paths are appended to it without a leading one.
	 */
	public static final String MAINURL = IP + "/interface/";
	// 图片地址，服务器返回的图片路径以"/"开头
	public static final String imgURL = IP;

	/**
	 * These two stop at the service name with no action, so callers append the rest of the path.
	 */
	public static final String apiURL = MAINURL + "shopWebInterface";
	/**
	 * Same service root as bianminfuwuurl below.
	 */
	public static final String apiURLTest = MAINURL + "mMessageWebInterface";

	// 每页条数
	public static final int pageCount = 10;
	// 缓存时间（毫秒）
	public static final long expire = 10 * 1000;
	/**
	 * 600,000 ms, i.e. ten minutes, against ten seconds for expire. SelectCheLiangPinPaiActivity
	 * passes this as the cache time of its requests.
	 */
	public static final long expire_leibie = 10 * 60 * 1000;
	/**
	 * 300,000 ms, i.e. five minutes.
	 */
	public static final long expire_guanggao = 5 * 60 * 1000;

	// 版本检测
	public static final String updateurl = MAINURL + "versionWebInterface/appCheckVersion.action";

	// 地区、小区
	public static final String arealist_url = MAINURL + "areaWebInterface/appAreaListChildren.action";
	/**
	 * Parameters such as the parent area are appended by callers.
	 */
	public static final String xiaoqulist_url = MAINURL + "areaWebInterface/appXiaoquList.action";

	// 供求信息
	public static final String mianfeixinxifabuUrl = MAINURL + "mMessageWebInterface/appSelectPageList.action";
	/**
	 * Only the service root; the action is appended by the caller.
	 */
	public static final String bianminfuwuurl = MAINURL + "mMessageWebInterface";
	public static final String UPDATE_FREE_INFORMATION = MAINURL + "mMessageWebInterface/doUpdate.action";
	public static final String FREE_INFORMATION = MAINURL + "mMessageWebInterface/appSelectMyPageList.action";
	public static final String DELETE_FREE_INFORMATION = MAINURL + "mMessageWebInterface/doDelete.action";

	// 电话本
	public static final String dianhuabenurl = MAINURL + "telNoteWebInterface/appSelectPageList.action";
	public static final String dianhuaben_leibie = MAINURL + "telNoteWebInterface/appSelectTradeList.action";

	// 行业分类、汽车品牌
	public static final String bendishanghu_class = MAINURL + "scopeWebInterface/appScopeListChildren.action";
	/**
	 * Same action as bendishanghu_class. Callers add stype and scope_code:
	 * SelectCheLiangPinPaiActivity requests "?stype=c&scope_code=01" for the brand list, and the
	 * brand's own code for its models.
	 */
	public static final String qichepinpai_url = MAINURL + "scopeWebInterface/appScopeListChildren.action";
	/**
	 * This URL already carries "?stype=s", so any further parameter must start with "&".
	 */
	public static final String bendishanghu_daxiaoleibie = MAINURL + "scopeWebInterface/appScopeListById.action?stype=s";

	// 本地商户
	public static final String bendishanghuUrl = MAINURL + "shopWebInterface/appSelectShopPageList.action";
	/**
	 * Same action as bendishanghuUrl.
	 */
	public static final String qiyemingpianUrl = MAINURL + "shopWebInterface/appSelectShopPageList.action";
	public static final String bendishanghu_mingxi_url = MAINURL + "shopWebInterface/appSelectShopByCode.action";
	/**
	 * Looks up a shop by id; the next URL writes the shop record back.
	 */
	public static final String SHOP_INFORMATION = MAINURL + "shopWebInterface/appSelectShopById.action";
	public static final String SHOP_INFORMATION_UPDATE = MAINURL + "shopWebInterface/doUpdate.action";

	// 商户相册
	public static final String xiangche = MAINURL + "shopPhotoWebInterface/appSelectPhotoList.action";
	/**
	 * xiangche and chanPinPhotoListUrl are the same list action.
	 */
	public static final String chanPinPhotoListUrl = MAINURL + "shopPhotoWebInterface/appSelectPhotoList.action";
	public static final String xiangchemingxi = MAINURL + "shopPhotoWebInterface/appSelectPhotoById.action";
	// 相册保存（POST：shopId, title, remark, potoList=[{imgurl,remark}]的JSON文本，可带id修改）
	public static final String CHANPIN_PHOTO_SAVE = MAINURL + "shopPhotoWebInterface/doSave.action";

	// 本地促销（商家活动）
	public static final String bendicuxiaoUrl = MAINURL + "infoActivityWebInterface/appSelectPageList.action";
	public static final String bendicuxiaoUrlAll = MAINURL + "infoActivityWebInterface/appSelectAllPageList.action";
	public static final String bendicuxiao_mingxiurl = MAINURL + "infoActivityWebInterface/appSelectById.action";
	public static final String jinrituijian_url = MAINURL + "infoActivityWebInterface/appSelectRecommend.action";
	/**
	 * Same action as bendicuxiaoUrl. appSelectAllPageList above is a separate action.
	 */
	public static final String ACTIVITY_DETAILS = MAINURL + "infoActivityWebInterface/appSelectPageList.action";
	public static final String MANAGE_UPDATE_ACTIVITY = MAINURL + "infoActivityWebInterface/doUpdate.action";
	public static final String MANAGE_DEL_ACTIVITY = MAINURL + "infoActivityWebInterface/doDelete.action";

	// 代金券
	public static final String daijinquan_url = MAINURL + "voucherWebInterface/appSelectPageList.action";
	/**
	 * The voucher URLs all share the voucherWebInterface service and differ only in action.
	 */
	public static final String daijinquan_nopage_url = MAINURL + "voucherWebInterface/appSelectByShopCode.action";
	public static final String daijinquan_xiangxi_url = MAINURL + "voucherWebInterface/appSelectById.action";
	public static final String daijinquan_lingqu_url = MAINURL + "voucherWebInterface/appReceive.action";
	public static final String daijinquan_xiugai_url = MAINURL + "voucherWebInterface/doUpdate.action";
	public static final String daijinquan_cancle_url = MAINURL + "voucherWebInterface/doCancel.action";
	public static final String shouqudaijinquan_url = MAINURL + "voucherWebInterface/appSelectMemberVouchers.action";
	public static final String huishoudaijinquan_url = MAINURL + "voucherWebInterface/appTakeBack.action";
	public static final String huiyuanwodedaijinquan_url = MAINURL + "voucherWebInterface/appSelectMyVouchers.action";

	// 会员
	// 登录（POST：account, password）
	public static final String LOGIN = MAINURL + "memberWebInterface/appLogin.action";
	/**
	 * Registration, password change, score lookup and the shop member list all share the
	 * memberWebInterface service.
	 */
	public static final String REGISTER = MAINURL + "memberWebInterface/appRegister.action";
	public static final String UPDATE_PASSWORD = MAINURL + "memberWebInterface/appUpdatePassword.action";
	public static final String CHAXUN_JIFEN = MAINURL + "memberWebInterface/appSelectScore.action";
	public static final String MERCHANT_MEMBER = MAINURL + "memberWebInterface/appSelectShopMembers.action";
	// 积分赠送（POST：account 赠送方, toAccount 接收方, jifen 积分数）
	public static final String JIFEN_ZENGSONG = MAINURL + "memberWebInterface/appGiveScore.action";

	// 分享页面（后面加 ?id= 或 ?code=）
	public static final String gongqiuxinxi_gongqiu_fenxiang = IP + "/share/gongqiuxinxi.html";
	/**
	 * Share pages sit directly under IP, outside MAINURL's /interface/ path.
	 */
	public static final String bianminfuwu_fenxiang = IP + "/share/bianminfuwu.html";
	public static final String bendicuxiao_fenxiang = IP + "/share/bendicuxiao.html";
	public static final String bendicuxiao_daijinquan = IP + "/share/daijinquan.html";
	public static final String teyueshanghu_fenxiang = IP + "/share/shangjia.html";

	// 筛选菜单：_txt 显示，_value 传给服务器，下标一一对应，""为不限
	// 来源：列表把 个人/店铺/帮嘉在线 换成 type=0/1/3
	public static final String[] gongqiu_laiyuan_txt = { "不限", "个人", "店铺", "帮嘉在线" };
	/**
	 * Index 0 of every _value array is "". The text there is 不限, meaning no restriction.
	 */
	public static final String[] gongqiu_laiyuan_value = { "", "个人", "店铺", "帮嘉在线" };

	// 户型
	public static final String[] gongqiu_huxing_txt = { "不限", "一室", "二室", "三室", "四室", "五室" };
	/**
	 * Only the digits differ between text and value: "二室" at index 2 sends "2室".
	 */
	public static final String[] gongqiu_huxing_value = { "", "1室", "2室", "3室", "4室", "5室" };

	// 租金（元/月）
	public static final String[] gongqiu_chuzu_txt = { "不限", "500元以下", "500-1000元", "1000-1500元",
			"1500-2000元", "2000-3000元", "3000元以上" };
	/**
	 * Ranges are "min-max", and an open top ends with a dash: "1000-1500元" at index 3 sends
	 * "1000-1500", and "3000元以上" sends "3000-".
	 */
	public static final String[] gongqiu_chuzu_value = { "", "0-500", "500-1000", "1000-1500",
			"1500-2000", "2000-3000", "3000-" };

	// 售价（万元）
	public static final String[] gongqiu_ershoufangchushou_shoujia_txt = { "不限", "10万以下", "10-30万",
			"30-50万", "50-80万", "80-100万", "100-150万", "150万以上" };
	/**
	 * The numbers are in units of 10,000 yuan, so "150万以上" sends "150-".
	 */
	public static final String[] gongqiu_ershoufangchushou_shoujia_value = { "", "0-10", "10-30",
			"30-50", "50-80", "80-100", "100-150", "150-" };

	// 自行车、电动车等售价（元）
	public static final String[] gongqiu_zixingche_shoujia_txt = { "不限", "200元以下", "200-500元",
			"500-1000元", "1000-2000元", "2000元以上" };
	/**
	 * Plain yuan, in the same range format.
	 */
	public static final String[] gongqiu_zixingche_shoujia_value = { "", "0-200", "200-500",
			"500-1000", "1000-2000", "2000-" };

	// 行驶里程（万公里）
	public static final String[] gongqiu_cheling_txt = { "不限", "1万公里以内", "1-3万公里", "3-6万公里",
			"6-10万公里", "10万公里以上" };
	/**
	 * The numbers are in units of 10,000 km, so "1-3万公里" sends "1-3".
	 */
	public static final String[] gongqiu_cheling_value = { "", "0-1", "1-3", "3-6", "6-10", "10-" };

	// 供需
	public static final String[] gongqiu_gongxu_txt = { "不限", "出售", "求购" };
	/**
	 * Text and value are identical apart from index 0.
	 */
	public static final String[] gongqiu_gongxu_value = { "", "出售", "求购" };
	public static final String[] gongqiu_chuzu_gongxu_txt = { "不限", "出租", "求租" };
	/**
	 * Same layout as the pair above, with 出租/求租 in place of 出售/求购.
	 */
	public static final String[] gongqiu_chuzu_gongxu_value = { "", "出租", "求租" };

	// 商铺类型
	public static final String[] gongqiu_shangputype_txt = { "不限", "临街门面", "社区底商", "商场店铺",
			"写字楼配套", "其他" };
	/**
	 * Values match the text one for one.
	 */
	public static final String[] gongqiu_shangputype_value = { "", "临街门面", "社区底商", "商场店铺",
			"写字楼配套", "其他" };

	// 职位名称（显示和传值相同）
	public static final String[] gongqiu_jianzhijianli_txt = { "不限", "钟点工", "家教", "促销员", "传单派发",
			"实习生", "模特", "礼仪小姐", "摄影师", "问卷调查", "网站建设", "设计制作", "酒吧KTV", "手工制作",
			"服务员", "会计", "翻译", "其他兼职", "学生兼职" };
}
