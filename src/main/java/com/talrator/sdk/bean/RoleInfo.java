package com.talrator.sdk.bean;

/**
 * Plain holder, passed unchanged to the plugin's updateGameRoleData.
 */
public class RoleInfo {

	public String serverId; // 游戏区服id
	public String roleId; // 游戏角色id
	public String roleName; // 游戏角色名称
	public String roleLevel; // 游戏角色等级
	public String vipLevel; // vip等级
	public String serverName; // 游戏区服名称
	public String roleCreateTime; // 角色创建时间
	public String partyName; // 帮派
	public String roleBalance; //金钱
	public boolean isCreateRole; //是否是创建角色（true：创建角色；false：其他）
}
