/*
 * Keeps the signed-in user's record in two places: as JSON under the "user_info" key of the
 * "user_info" preferences file, and as the static MyApplication.userData. The save methods
 * serialize a record, write it with apply() and set the static field; the load methods parse the
 * stored JSON back into that field; clearUser removes both and clears the HTTP client's cache. The
 * type and id getters test only whether JSON is stored, yet read the static field, so a save or
 * load must have set it earlier in the process.
 */
package com.dorsalix.gel.Tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorsalix.gel.App.MyApplication;
import com.dorsalix.gel.Model.MyUserDataBean;
import com.dorsalix.gel.Tools.endpoints.HttpClient;
import com.google.gson.JsonObject;

/**
 * 负责将用户数据保存到SharedPreferences中
 */
public class UserStore {

    /**
     * 登陆或者注册成功获取用户信息/从服务器返回的用户信息存进本地
     */
    public static void saveUserFromJson(JsonObject jo) {
        // Expects the user as a JSON object under "obj"; it is turned into a string and parsed
        // into a DataBean by JsonUtils.
        MyUserDataBean.DataBean userInfo = JsonUtils.fromJson(jo.get("obj").getAsJsonObject().toString(), MyUserDataBean.DataBean.class);
        if (MyApplication.userData == null) {
            MyApplication.userData = new MyUserDataBean.DataBean();
        }
        String json = JsonUtils.toJson(userInfo);
        SharedPreferences preferences = MyApplication.app.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString("user_info", json);
        // apply() writes to disk in the background but updates the in-memory preferences at once,
        // so later reads in this process see the new JSON.
        edit.apply();
        //讲保存的值给userInfo赋值
        MyApplication.userData = userInfo;
        String stringJson = preferences.getString("user_info", null);
    }

    /**
     * 获取用户接口返回的信息
     */
    public static MyUserDataBean.DataBean loadUserInfo() {
        SharedPreferences preferences = MyApplication.app.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        String stringJson = preferences.getString("user_info", null);
        // With nothing stored this returns null and leaves MyApplication.userData as it was.
        if (stringJson == null) {
            return null;
        }
        //讲保存的值给userInfo赋值
        if (MyApplication.userData == null) {
            MyApplication.userData = new MyUserDataBean.DataBean();
        }
        // This parses the same stored JSON that loadUserData reads, into the one user record.
        MyApplication.userData = JsonUtils.fromJson(stringJson, MyUserDataBean.DataBean.class);
        return MyApplication.userData;
    }

    /**
     * 获取userData用户接口返回的信息
     */
    public static MyUserDataBean.DataBean loadUserData() {
        SharedPreferences preferences = MyApplication.app.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        String stringJson = preferences.getString("user_info", null);
        if (stringJson == null) {
            return null;
        }
        //讲保存的值给userData赋值
        if (MyApplication.userData == null) {
            MyApplication.userData = new MyUserDataBean.DataBean();
        }
        MyApplication.userData = JsonUtils.fromJson(stringJson, MyUserDataBean.DataBean.class);
        return MyApplication.userData;
    }

    public static boolean hasSavedUser() {
        SharedPreferences preferences = MyApplication.app.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        String stringJson = preferences.getString("user_info", null);

        // Only checks that the key exists; the JSON is not parsed, so this says nothing about
        // whether MyApplication.userData is set.
        return stringJson != null;
    }

    /**
     * 保存用户数据
     */
    public static void saveUserData(MyUserDataBean.DataBean userData) {
        // Writes the same key as saveUserFromJson, replacing any stored user.
        String json = JsonUtils.toJson(userData);
        SharedPreferences preferences = MyApplication.app.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString("user_info", json);
        edit.apply();
        //讲保存的值给userInfo赋值
        MyApplication.userData = userData;
        String stringJson = preferences.getString("user_info", null);
    }

    /**
     * 根据登陆接口判断用户类型
     */
    public static int getUserType2() {
        // 0 when no user is stored; otherwise the type comes from the in-memory record's
        // ConstructionSideUser, which must be non-null.
        int userType = 0;
        if (hasSavedUser()) {
            //获取用户新增urseData接口返回的用户类型值
            userType = MyApplication.userData.getConstructionSideUser().getUserType();
        }
        return userType;
    }

    /**
     * 获取从接口保存的ConstructionSideUser id
     */
    public static String getConstructionSideUserId() {
        // Empty string when no user is stored; otherwise the id is turned into text with
        // String.valueOf.
        String constructionSideUserId = "";
        if (hasSavedUser()) {
            //获取用户新增urseData接口返回的ConstructionSideUser id
            constructionSideUserId = String.valueOf(MyApplication.userData.getConstructionSideUser().getId());
        }
        return constructionSideUserId;
    }

    /**
     * 保存userData用户数据
     */
    public static void saveMyUserData(MyUserDataBean.DataBean userData) {
        // Same write as saveUserData.
        String json = JsonUtils.toJson(userData);
        SharedPreferences preferences = MyApplication.app.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString("user_info", json);
        edit.apply();
        //讲保存的值给userData赋值
        MyApplication.userData = userData;
    }

    public static void clearUser() {

        SharedPreferences preferences = MyApplication.app.getSharedPreferences("user_info",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        // Removing the key makes hasSavedUser false, so the type and id getters return their
        // defaults afterwards.
        edit.remove("user_info");
        edit.apply();
        MyApplication.userData = null;

        //清空请求缓存数据
        HttpClient.getInstance().getCache().clear();
    }

    /**
     * 获取constructionSideUser
     */
    public static MyUserDataBean.DataBean.ConstructionSideUserBean getConstructionSideUser() {
        // Reads the static record with no stored-data check, so MyApplication.userData must
        // already be set.
        return MyApplication.userData.getConstructionSideUser();
    }
}
