/*
 * Stand-in for the app's backend server (not the real one): accounts (members and the shops'
 * logins), registration, login, password change, points balance, a shop's members and points
 * transfers between accounts.
 */
package com.cyrovik.stub;

import static com.cyrovik.stub.Store.blank;
import static com.cyrovik.stub.Store.obj;
import static com.cyrovik.stub.Store.put;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

final class MemberApi {

	private final Store st;

	MemberApi(Store st) {
		this.st = st;
	}

	private JSONObject account(String account) {
		return Store.byKey(st.accounts, "account", account);
	}

	/**
	 * account, password, nickname, birthday, sex and optionally shopId (the account, code or id
	 * of the shop the member joins). A taken account is refused.
	 */
	Object register(Req r) {
		if (blank(r.get("account"))) {
			return Store.refuse("用户名不能为空");
		}
		if (blank(r.get("password"))) {
			return Store.refuse("密码不能为空");
		}
		if (account(r.get("account")) != null) {
			return Store.refuse("该账号已被注册");
		}
		String shopAccount = "";
		if (!blank(r.get("shopId"))) {
			JSONObject shop = st.shop(r.get("shopId"));
			JSONObject owner = st.shopAccount(shop);
			if (owner == null) {
				return Store.refuse("店铺账号不存在");
			}
			shopAccount = owner.optString("account");
		}
		st.addAccount(obj("account", r.get("account"), "password", r.get("password"), "nickname",
				r.get("nickname"), "birthday", r.get("birthday"), "sex", r.get("sex"), "type", "0",
				"shopId", "", "shopAccount", shopAccount, "score", 0));
		return Store.ok("注册成功");
	}

	/** account, password: the account's record as the login screen stores it, under "user". */
	Object login(Req r) {
		JSONObject acc = account(r.get("account"));
		if (acc == null || !acc.optString("password").equals(r.get("password")) || blank(r.get("password"))) {
			return Store.refuse("用户名或密码错误");
		}
		JSONObject shop = Store.byKey(st.shops, "id", acc.optString("shopId"));
		JSONObject user = obj("account", acc.optString("account"), "id", acc.optString("id"),
				"nickname", acc.optString("nickname"),
				"shopId", shop == null ? "" : shop.optString("id"),
				"shopCode", shop == null ? "" : shop.optString("code"),
				"shopName", shop == null ? "" : shop.optString("name"),
				"type", acc.optString("type"),
				"iswaimai", shop == null ? "n" : shop.optString("iswaimai", "n"),
				"isVIP", shop == null ? "n" : shop.optString("isVIP", "n"),
				"jifen", String.valueOf(acc.optInt("score", 0)), "p", "");
		JSONObject out = Store.ok("登录成功");
		put(out, "user", user);
		return out;
	}

	/** account, password (the old one), newPassword, newPassword2. */
	Object updatePassword(Req r) {
		JSONObject acc = account(r.get("account"));
		if (acc == null) {
			return Store.refuse("账号不存在");
		}
		if (!acc.optString("password").equals(r.get("password"))) {
			return Store.refuse("原密码错误");
		}
		if (blank(r.get("newPassword"))) {
			return Store.refuse("新密码不能为空");
		}
		if (!r.get("newPassword").equals(r.get("newPassword2"))) {
			return Store.refuse("两次输入的新密码不一致");
		}
		put(acc, "password", r.get("newPassword"));
		return Store.ok("密码修改成功");
	}

	/** ?account: {"score":N}. */
	Object score(Req r) {
		JSONObject acc = account(r.get("account"));
		if (acc == null) {
			return Store.refuse("账号不存在");
		}
		JSONObject out = Store.ok("");
		put(out, "account", acc.optString("account"));
		put(out, "score", acc.optInt("score", 0));
		return out;
	}

	/** ?shopId (the shop's account, code or id), pageNo, pageCount: the members who joined it. */
	Object shopMembers(Req r) {
		JSONObject owner = st.shopAccount(st.shop(r.get("shopId")));
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject acc : st.accounts) {
			if (owner != null && acc.optString("shopAccount").equals(owner.optString("account"))) {
				rows.add(obj("account", acc.optString("account"), "nickname", acc.optString("nickname"),
						"score", acc.optInt("score", 0), "creatTime", acc.optString("creatTime")));
			}
		}
		return Store.page(rows, r);
	}

	/**
	 * account (giver), toAccount (receiver: an account, or a shop's code or id), jifen (points).
	 * Refused when the giver has fewer points than that.
	 */
	Object giveScore(Req r) {
		JSONObject from = account(r.get("account"));
		if (from == null) {
			return Store.refuse("账号不存在");
		}
		JSONObject to = account(r.get("toAccount"));
		if (to == null) {
			to = st.shopAccount(st.shop(r.get("toAccount")));
		}
		if (to == null) {
			return Store.refuse("对方账号不存在");
		}
		if (to == from) {
			return Store.refuse("不能赠送给自己");
		}
		int points = Store.num(r.get("jifen"));
		if (points <= 0) {
			return Store.refuse("请输入正确的积分数量");
		}
		int balance = from.optInt("score", 0);
		if (points > balance) {
			return Store.refuse("积分余额不足");
		}
		put(from, "score", balance - points);
		put(to, "score", to.optInt("score", 0) + points);
		JSONObject out = Store.ok("赠送成功");
		put(out, "score", balance - points);
		put(out, "toAccount", to.optString("account"));
		put(out, "toScore", to.optInt("score", 0));
		return out;
	}
}
