/*
 * Holds a response that wraps one survey record: an int code, a String msg and a DataBean that
 * stays null until setData is called. The record carries create and update audit fields, a status,
 * two ids, and many survey answers, all stored as Strings, including the is-prefixed fields and
 * the picture fields. Every field has a matching getter and setter that simply store and return
 * the value, so no field is derived from another and nothing is validated.
 */
package com.dorsalix.gel.Model;

/**
 * description：现场调研实体类
 */
public class GzfSceneInvestigationBean {

    private int code;
    private DataBean data;
    private String msg;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class DataBean {

        /**
         * createTime and updateTime are longs that read 0 until set; the class neither fills them
         * nor checks that one follows the other.
         */
        private long createTime;
        private int createUserId;
        private String createUserName;
        /**
         * status, id and mainId are ints that default to 0, so 0 cannot be told apart from an
         * unset value.
         */
        private int status;
        private int id;
        /**
         * materialAndThickness is one String; this class does not split it into separate parts.
         */
        private String materialAndThickness;
        /**
         * azimuth is kept as text, so any calculation with it needs the caller to parse it first
         * and handle null or non-numeric input.
         */
        private String azimuth;
        private String occlude;
        private String installMethod;
        /**
         * Several answers come paired with a Picture field, such as inverterSafeguard with
         * inverterSafeguardPicture, obviousGroundElectrode and componentSafeguard with theirs;
         * each half is set on its own, so a value can exist without its picture or the reverse.
         */
        private String inverterSafeguard;
        private String inverterSafeguardPicture;
        /**
         * isAnticorrosive, isWatertight and isFirm are Strings, not booleans, so their getters
         * return text or null, and callers must compare the text rather than test it as true or
         * false.
         */
        private String isAnticorrosive;
        private String supportPicture;
        private String isWatertight;
        /**
         * groundElectrodeResistance is text like the other answers; parse it before comparing it
         * against any threshold.
         */
        private String groundElectrodeResistance;
        private String obviousGroundElectrode;
        private String obviousGroundElectrodePicture;
        private String componentPicture;
        /**
         * damaged and dirty are free Strings; no fixed set of allowed values is enforced here.
         */
        private String damaged;
        private String dirty;
        private String componentSafeguard;
        private String componentSafeguardPicture;
        /**
         * problemPicture is one String; this class neither splits nor checks it.
         */
        private String problemPicture;
        private String isFirm;
        /**
         * mainId is a separate int from id, and nothing here ties the two together.
         */
        private int mainId;
        private long updateTime;
        /**
         * updateUserId and updateUserName are independent of the create pair; setting one group
         * never changes the other.
         */
        private int updateUserId;
        private String updateUserName;

        public long getCreateTime() {
            return createTime;
        }

        public int getCreateUserId() {
            return createUserId;
        }

        public String getCreateUserName() {
            return createUserName;
        }

        public int getStatus() {
            return status;
        }

        public int getId() {
            return id;
        }

        public String getMaterialAndThickness() {
            return materialAndThickness;
        }

        public String getAzimuth() {
            return azimuth;
        }

        public String getOcclude() {
            return occlude;
        }

        public String getInstallMethod() {
            return installMethod;
        }

        public String getInverterSafeguard() {
            return inverterSafeguard;
        }

        public String getInverterSafeguardPicture() {
            return inverterSafeguardPicture;
        }

        public String getIsAnticorrosive() {
            return isAnticorrosive;
        }

        public String getSupportPicture() {
            return supportPicture;
        }

        public String getIsWatertight() {
            return isWatertight;
        }

        public String getGroundElectrodeResistance() {
            return groundElectrodeResistance;
        }

        public String getObviousGroundElectrode() {
            return obviousGroundElectrode;
        }

        public String getObviousGroundElectrodePicture() {
            return obviousGroundElectrodePicture;
        }

        public String getComponentPicture() {
            return componentPicture;
        }

        public String getDamaged() {
            return damaged;
        }

        public String getDirty() {
            return dirty;
        }

        public String getComponentSafeguard() {
            return componentSafeguard;
        }

        public String getComponentSafeguardPicture() {
            return componentSafeguardPicture;
        }

        public String getProblemPicture() {
            return problemPicture;
        }

        public String getIsFirm() {
            return isFirm;
        }

        public int getMainId() {
            return mainId;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public int getUpdateUserId() {
            return updateUserId;
        }

        public String getUpdateUserName() {
            return updateUserName;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setCreateUserId(int createUserId) {
            this.createUserId = createUserId;
        }

        public void setCreateUserName(String createUserName) {
            this.createUserName = createUserName;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMaterialAndThickness(String materialAndThickness) {
            this.materialAndThickness = materialAndThickness;
        }

        public void setAzimuth(String azimuth) {
            this.azimuth = azimuth;
        }

        public void setOcclude(String occlude) {
            this.occlude = occlude;
        }

        public void setInstallMethod(String installMethod) {
            this.installMethod = installMethod;
        }

        public void setInverterSafeguard(String inverterSafeguard) {
            this.inverterSafeguard = inverterSafeguard;
        }

        public void setInverterSafeguardPicture(String inverterSafeguardPicture) {
            this.inverterSafeguardPicture = inverterSafeguardPicture;
        }

        public void setIsAnticorrosive(String isAnticorrosive) {
            this.isAnticorrosive = isAnticorrosive;
        }

        public void setSupportPicture(String supportPicture) {
            this.supportPicture = supportPicture;
        }

        public void setIsWatertight(String isWatertight) {
            this.isWatertight = isWatertight;
        }

        public void setGroundElectrodeResistance(String groundElectrodeResistance) {
            this.groundElectrodeResistance = groundElectrodeResistance;
        }

        public void setObviousGroundElectrode(String obviousGroundElectrode) {
            this.obviousGroundElectrode = obviousGroundElectrode;
        }

        public void setObviousGroundElectrodePicture(String obviousGroundElectrodePicture) {
            this.obviousGroundElectrodePicture = obviousGroundElectrodePicture;
        }

        public void setComponentPicture(String componentPicture) {
            this.componentPicture = componentPicture;
        }

        public void setDamaged(String damaged) {
            this.damaged = damaged;
        }

        public void setDirty(String dirty) {
            this.dirty = dirty;
        }

        public void setComponentSafeguard(String componentSafeguard) {
            this.componentSafeguard = componentSafeguard;
        }

        public void setComponentSafeguardPicture(String componentSafeguardPicture) {
            this.componentSafeguardPicture = componentSafeguardPicture;
        }

        public void setProblemPicture(String problemPicture) {
            this.problemPicture = problemPicture;
        }

        public void setIsFirm(String isFirm) {
            this.isFirm = isFirm;
        }

        public void setMainId(int mainId) {
            this.mainId = mainId;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public void setUpdateUserId(int updateUserId) {
            this.updateUserId = updateUserId;
        }

        public void setUpdateUserName(String updateUserName) {
            this.updateUserName = updateUserName;
        }
    }
}
