/*
 * Keeps a signed-in user's record: the outer Users object wraps one DataEntity holding
 * identifiers, a token, and contact and personal fields, all as strings. Both levels implement
 * Serializable. DataEntity pins its serialVersionUID, so stored copies stay readable as long as
 * its fields remain compatible.
 */
package cn.pelvitia.ln12320.bean;

import cn.pelvitia.ln12320.tools.StringUtils;

import java.io.Serializable;

/**
 * 用户登录数据
 */
public class Users extends BaseBean implements Serializable{
	

	private DataEntity data;

	public DataEntity getData() {
		return data;
	}

	public void setData(DataEntity data) {
		this.data = data;
	}

	public static class DataEntity implements Serializable{
		private static final long serialVersionUID = -7664080137300737526L;
		
        private String openid;
		private String uid;
		private String token;
		private String upid;
		private String phone;

		private String uAuth;
		private String idNum;
		private String name;
		private String age;
		private String sex;
		private String mainIndex;

		public String getUid() {
			return uid;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

		public String getToken() {
			return token;
		}

		public void setToken(String token) {
			this.token = token;
		}

		public String getUpid() {
			return upid;
		}

		public void setUpid(String upid) {
			this.upid = upid;
		}

		public String getPhone() {
			return phone;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}

		/**
		 * Named getuAuth with a lowercase u, so JavaBeans introspection reports the property as
		 * uAuth.
		 */
		public String getuAuth() {
			return uAuth;
		}

		public void setuAuth(String uAuth) {
			this.uAuth = uAuth;
		}

		public String getIdNum() {
			return idNum;
		}

		public void setIdNum(String idNum) {
			this.idNum = idNum;
		}

		/**
		 * The only getter that does not return its field directly; name is passed through
		 * StringUtils.nullToEmpty first.
		 */
		public String getName() {
			return StringUtils.nullToEmpty(name);
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getAge() {
			return age;
		}

		public void setAge(String age) {
			this.age = age;
		}

		public String getSex() {
			return sex;
		}

		public void setSex(String sex) {
			this.sex = sex;
		}

		public String getMainIndex() {
			return mainIndex;
		}

		public void setMainIndex(String mainIndex) {
			this.mainIndex = mainIndex;
		}

		public String getOpenid() {
			return openid;
		}

		public void setOpenid(String openid) {
			this.openid = openid;
		}
		/**
		 * 性别是否为男（sex 为 "1"）
		 * @return
		 */
		public boolean isMan(){
			// Reads sex through getSex and calls equals on the literal, so a null sex gives false
			// without an exception. For example, "1" gives true, while "0" or "2" give false.
			return "1".equals(getSex());
		}
	}
}
