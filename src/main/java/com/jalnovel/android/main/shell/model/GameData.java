/*
 * Bundles one role and server report for IJalnoVel.notifyGameData: a Type naming the event, a
 * Role, a Server, a balance, a VIP level string and a free-form ext map. The outer constructors
 * either take prebuilt Role and Server objects or build them from flat strings, filling in
 * defaults as they go. For example, new GameData(EnterServer, "r1", "Ann", "s1", "S1", "c1", "C")
 * passes through the eight- and nine-argument forms. It ends with balance 100, an empty ext map, a
 * level-1 Role, a Server whose id is "s1", and vipLevel null. toString leaves out ext.
 */
package com.jalnovel.android.main.shell.model;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Role and server state reported through IJalnoVel.notifyGameData. All fields are public and
 * unchecked, so any reference may be null.
 */
public class GameData {
    
    /**
     * The value only labels the event; this class attaches no behaviour to it.
     */
    public enum Type {
        /**
         * 进入服务器
         */
        EnterServer,

        /**
         * 创建角色
         */
        CreateRole,
        
        
        Exit,

        LevelUp
    }

    /**
     * The Long stats start at 0L and roleType at the empty string. Party, time and server fields
     * stay null unless a constructor or setter fills them.
     */
    public static class Role {

        public String id;

        /**
         * 角色名称
         */
        public String name;

        /**
         * 角色所在游戏服的id
         */
        public String cpServerId;
        /**
         * 角色所在游戏服服务器名字
         */
        public String cpServerName;

        /**
         * level is a primitive int, so it is 0 when the four-argument constructor is used.
         */
        public int level;

        /**
         *  战力值
         **/
        public Long powerNum = 0L;

        /**
         * VIP等级
         **/
        public Long gameVipLevel = 0L;

        /**
         * 游戏币
         **/
        public Long gameMoney = 0L;

        /**
         * 角色类型(村民,道士，巫师)
         **/
        public String roleType = "";

        /**
         * 战盟或帮派
         **/
        public String partyName;

        /**
         * 战盟或帮派Id
         **/
        public String partyId;

        /**
         * 角色创建时间 时间戳
         **/
        public String roleCreateTime;

        /**
         * 角色升级时间 时间戳
         **/
        public String roleLevelupTime;

        /**
         * 经验值
         **/
        private String experience = "";

        /**
         * Leaves cpServerId and cpServerName null; GameData's flat constructor puts the server
         * values into Server instead.
         */
        public Role(String id, String name, int level) {
            this.id = id;
            this.name = name;
            this.level = level;
        }

        /**
         * Leaves level at 0 and the creation and level-up times null.
         */
        public Role(String id, String name, String cpServerId, String cpServerName) {
            this.id = id;
            this.name = name;
            this.cpServerId = cpServerId;
            this.cpServerName = cpServerName;
            
        }

        /**
         * Accepts null, which replaces the 0L default; the same holds for the other Long setters.
         */
        public void setGameMoney(Long gameMoney) {
            this.gameMoney = gameMoney;
        }

        public Long getGameMoney() {
            return gameMoney;
        }

        public void setGameVipLevel(Long gameVipLevel) {
            this.gameVipLevel = gameVipLevel;
        }

        public Long getGameVipLevel() {
            return gameVipLevel;
        }

        public void setRoleType(String roleType) {
            this.roleType = roleType;
        }

        public String getRoleType() {
            return roleType;
        }

        public void setPartyName(String partyName) {
            this.partyName = partyName;
        }

        public String getPartyName() {
            return partyName;
        }

        public String getPartyId() {
            return partyId;
        }

        public void setPartyId(String partyId) {
            this.partyId = partyId;
        }

        public String getExperience() {
            return experience;
        }

        public void setExperience(String experience) {
            this.experience = experience;
        }


        public void setPowerNum(Long powerNum) {
            this.powerNum = powerNum;
        }

        public Long getPowerNum() {
            return powerNum;
        }

        /**
         * Leaves out powerNum, gameVipLevel, gameMoney, roleType, partyId and experience.
         */
        @Override
        public String toString() {
            return "Role{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", cpServerId='" + cpServerId + '\'' +
                    ", cpServerName='" + cpServerName + '\'' +
                    ", level=" + level +
                    ", partyName='" + partyName + '\'' +
                    ", roleCreateTime='" + roleCreateTime + '\'' +
                    ", roleLevelupTime='" + roleLevelupTime + '\'' +
                    '}';
        }
    }

    /**
     * id/name and cpId/cpName are two separate identifier pairs, stored exactly as passed.
     */
    public static class Server {
        public String id;

        /**
         * 服务器名称
         **/
        public String name;

        public String cpId;

        public String cpName;

        public Server(String id, String name, String cpId, String cpName) {
            this.id = id;
            this.name = name;
            this.cpId = cpId;
            this.cpName = cpName;
        }

        @Override
        public String toString() {
            return "Server{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", cpId='" + cpId + '\'' +
                    ", cpName='" + cpName + '\'' +
                    '}';
        }
    }
    public Type dataType;

    public Role roleInfo;

    public Server serverInfo;

    public int balance;

    public String vipLevel;

    /**
     * Starts as an empty HashMap, but the nine-argument constructor replaces it with the caller's
     * map, which may be null.
     */
    public Map<String, String> ext = new HashMap<>();

    /**
     * Does not touch ext, so it keeps its empty default.
     */
    public GameData(Type dataType, Role roleInfo, Server serverInfo, String vipLevel, int balance) {
        this.dataType = dataType;
        this.roleInfo = roleInfo;
        this.serverInfo = serverInfo;
        this.vipLevel = vipLevel;
        this.balance = balance;
    }

    /**
     * Creates the Role through the three-argument constructor at level 1, so Role.cpServerId stays
     * null and the server ids go only into Server.id and Server.name. vipLevel is left null.
     */
    public GameData(Type dataType, String roleId, String roleName, String cpServerId, String cpServerName, String cpId, String cpName, int balance, Map<String, String> ext) {
        this.dataType = dataType;
        this.roleInfo = new Role(roleId, roleName, 1 /*level*/);
        Date date = new Date();
        // Stamps the creation time as milliseconds since the epoch, written as a decimal string.
        this.roleInfo.roleCreateTime = date.getTime()+"";
        this.serverInfo = new Server(cpServerId, cpServerName, cpId, cpName);
        this.balance = balance;
        this.ext = ext;
    }

    public GameData(Type dataType, String roleId, String roleName, String cpServerId, String cpServerName, String cpId, String cpName) {
        // Defaults balance to 100, then continues through the eight-argument form.
        this(dataType, roleId, roleName, cpServerId, cpServerName, cpId, cpName, 100 /*balance*/);
    }

    public GameData(Type dataType, String roleId, String roleName, String cpServerId, String cpServerName, String cpId, String cpName, int balance) {
        // Passes a fresh empty map, so this chain never hands null to the nine-argument
        // constructor.
        this(dataType, roleId, roleName, cpServerId, cpServerName, cpId, cpName, balance, new HashMap<>());
    }

    public GameData(Type type, Role role, Server server) {
        // Fixes vipLevel at "v1" and balance at 0; ext keeps its empty default.
        this(type, role, server, "v1", 0 /*balance*/);
    }

    /**
     * Prints Role and Server through their own toString methods and leaves out ext.
     */
    @Override
    public String toString() {
        return "GameData{" +
                "dataType=" + dataType +
                ", balance=" + balance +
                ", vipLevel='" + vipLevel + '\'' +
                ", serverInfo=" + serverInfo +
                ", roleInfo=" + roleInfo +
                '}';
    }
}
