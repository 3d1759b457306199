/*
 * Holds one site survey record inside a response envelope: an integer code and a message string
 * sit beside a single nested DataBean that carries the survey fields. Callers read or fill code,
 * msg and data through plain accessors, then reach into DataBean for the property, roof, meter,
 * construction and audit values. No method checks, converts or combines values; each getter
 * returns its field as stored and each setter replaces it outright. Fields that are never assigned
 * keep Java defaults, so strings read as null, ints and longs as 0 and doubles as 0.0, and many
 * DataBean fields expose a getter with no matching setter.
 */
package com.dorsalix.gel.Model;

/**
 * 描述：现场勘察详情
 */

public class SiteSurveyBean {

    /**
     * Envelope status as a primitive int, so it reads 0 when nothing was assigned; a stored 0
     * cannot by itself be told apart from an unset code.
     */
    private int code;
    /**
     * Message text that goes with code; it stays null until setMsg is called.
     */
    private String msg;
    /**
     * The only nested record; it stays null until setData runs, so callers must check getData
     * before reaching into any DataBean accessor or they will hit a NullPointerException.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the stored reference itself, so changes made through the returned DataBean are seen
     * by every later getData call on this envelope.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the whole nested record; passing null detaches it, and later getData calls then
     * return null.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Flat holder for every survey field; being a static nested class it can be created without an
     * outer SiteSurveyBean instance, and its private fields are reached only through the accessors
     * below.
     */
    public static class DataBean {

        /**
         * The record key and the reservation key are ints and read 0 when absent, while
         * reservationNo further down is a separate string field that is set on its own.
         */
        private int id;
        private int reservationId;
        /**
         * From examineState through siteLeaderPhone the fields have getters but no setters, so
         * through this class's methods they can be read but never assigned.
         */
        private String examineState;
        private String constructionSite;
        private String siteLeader;
        private String siteLeaderPhone;
        /**
         * From contactDetails onward most owner and address fields come with both a getter and a
         * setter.
         */
        private String contactDetails;
        private String owner;
        private String ownerType;
        private String housesAddress;
        /**
         * Longitude and latitude are kept as strings, not numbers, so any distance or map
         * calculation must parse them first and handle a null that was never set.
         */
        private String housesLongitude;
        private String housesLatitude;
        private String village;
        /**
         * Photo, sketch and picture fields are plain strings; nothing in this class checks their
         * content, format or whether they are empty.
         */
        private String homePhoto;
        private String housesPlatSketch;
        private String powerStationType;
        private String wireMaterial;
        /**
         * Beam spacing, beam sizes and tile cover depth are all strings, so their units and
         * numeric form are whatever the caller supplies, and no field here enforces a range.
         */
        private String secondaryBeamSpacing;
        private String atticUse;
        private String homeStructure;
        private String roofType;
        private String roofSurfaceType;
        private String waterLeakage;
        private String housesHeightPicture;
        private String roofSurfaceTypePicture;
        private String secondaryBeamSpacingPicture;
        private String eavesAndBalconyPicture;
        private String connectionType;
        private String inverterType;
        private String tileType;
        private String tileTypePicture;
        private String tileCoverDepth;
        private String secondaryBeamSizeLong;
        private String secondaryBeamSizeWidth;
        private String reboundValue;
        private String roofOccluderPicture;
        private String ammeterParameterPicture;
        private String ammeterParameter;
        private String ammeterPosition;
        private String ammeterNumber;
        private String ammeterDistance;
        /**
         * Volt and ampere readings are ints while ammeterParameter stays a string; a reading such
         * as 220 fits, but a fractional value such as 5.5 cannot be held here, and both read 0
         * when unset.
         */
        private int ammeterParameterVolt;
        private int ammeterParameterAmpere;
        private String ammeterPositionPicture;
        private String remarks;
        private String constructionTeam;
        /**
         * constructionTime and createTime are longs that read 0 when unset, whereas updateTime is
         * a string, so the two kinds of timestamp need different handling when compared or shown.
         */
        private long constructionTime;
        private String implementationOpinion;
        private String safetyNotice;
        private String projectManager;
        private String managerPhone;
        private String constructionDrawings;
        private String roofAisle;
        private String roofAislePicture;
        private String roofOccluder;
        private String roofPeripheryCorner;
        private String housesLightningRod;
        private String contractNo;
        private String roofConstructionYears;
        private String reservationNo;
        private String connectionQuantity;
        /**
         * Whole numbers only, since the field is an int; it reads 0 when absent.
         */
        private int voltageSquared;
        private String assemblyType;
        private String assemblyQuantity;
        private String inverterQuantity;
        private String floors;
        private String eavesAndBalcony;
        /**
         * haveAttic is an int kept alongside the string atticUse; the two are assigned
         * independently and nothing here keeps them consistent with each other.
         */
        private int haveAttic;
        private String tileToSecondaryBeam;
        private String housesHeight;
        private String roofPeripheryCornerPicture;
        /**
         * Slope and face angle are doubles, so a value such as 12.5 keeps its fraction, unlike the
         * int meter readings above; both read 0.0 when unset.
         */
        private double housesSlope;
        private String housesAltitude;
        private String housesFace;
        private double housesFaceAngle;
        /**
         * createUserId is an int but updateUserId is a string, so comparing creator and updater
         * ids needs one side converted first.
         */
        private int createUserId;
        private String createUserName;
        private long createTime;
        private String updateTime;
        private String updateUserId;
        private String updateUserName;
        /**
         * status is an int separate from the envelope's code and from the string examineState;
         * each of the three is set on its own.
         */
        private int status;
        /**
         * params1 to params6 are untyped string slots whose meaning this class does not fix;
         * params5 and params6 are declared after their accessors, which Java allows because
         * methods may refer to fields declared later.
         */
        private String params1;
        private String params2;
        private String params3;
        private String params4;

        /**
         * Returns null until setParams5 has been called.
         */
        public String getParams5() {
            return params5;
        }

        public void setParams5(String params5) {
            this.params5 = params5;
        }

        private String params5;

        /**
         * Returns null until setParams6 has been called.
         */
        public String getParams6() {
            return params6;
        }

        public void setParams6(String params6) {
            this.params6 = params6;
        }

        private String params6;

        public String getParams1() {
            return params1;
        }

        public void setParams1(String params1) {
            this.params1 = params1;
        }

        public String getParams2() {
            return params2;
        }

        public void setParams2(String params2) {
            this.params2 = params2;
        }

        public String getParams3() {
            return params3;
        }

        public void setParams3(String params3) {
            this.params3 = params3;
        }

        public String getParams4() {
            return params4;
        }

        public void setParams4(String params4) {
            this.params4 = params4;
        }

        /**
         * Returns 0 when the record key was never set, which is indistinguishable here from a
         * stored 0.
         */
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getReservationId() {
            return reservationId;
        }

        public void setReservationId(int reservationId) {
            this.reservationId = reservationId;
        }

        /**
         * No setExamineState exists, so this returns null unless something outside these accessors
         * fills the field.
         */
        public String getExamineState() {
            return examineState;
        }

        public String getConstructionSite() {
            return constructionSite;
        }

        public String getSiteLeader() {
            return siteLeader;
        }

        public String getSiteLeaderPhone() {
            return siteLeaderPhone;
        }

        public String getContactDetails() {
            return contactDetails;
        }

        public void setContactDetails(String contactDetails) {
            this.contactDetails = contactDetails;
        }

        public String getOwner() {
            return owner;
        }

        public void setOwner(String owner) {
            this.owner = owner;
        }

        public String getOwnerType() {
            return ownerType;
        }

        public void setOwnerType(String ownerType) {
            this.ownerType = ownerType;
        }

        public String getHousesAddress() {
            return housesAddress;
        }

        public void setHousesAddress(String housesAddress) {
            this.housesAddress = housesAddress;
        }

        public String getHousesLongitude() {
            return housesLongitude;
        }

        public void setHousesLongitude(String housesLongitude) {
            this.housesLongitude = housesLongitude;
        }

        public String getHousesLatitude() {
            return housesLatitude;
        }

        public void setHousesLatitude(String housesLatitude) {
            this.housesLatitude = housesLatitude;
        }

        /**
         * village and homePhoto below are likewise getter-only fields.
         */
        public String getVillage() {
            return village;
        }

        public String getHomePhoto() {
            return homePhoto;
        }

        public String getHousesPlatSketch() {
            return housesPlatSketch;
        }

        public void setHousesPlatSketch(String housesPlatSketch) {
            this.housesPlatSketch = housesPlatSketch;
        }

        public String getPowerStationType() {
            return powerStationType;
        }

        public void setPowerStationType(String powerStationType) {
            this.powerStationType = powerStationType;
        }

        public String getWireMaterial() {
            return wireMaterial;
        }

        public void setWireMaterial(String wireMaterial) {
            this.wireMaterial = wireMaterial;
        }

        public String getSecondaryBeamSpacing() {
            return secondaryBeamSpacing;
        }

        public void setSecondaryBeamSpacing(String secondaryBeamSpacing) {
            this.secondaryBeamSpacing = secondaryBeamSpacing;
        }

        public String getAtticUse() {
            return atticUse;
        }

        public void setAtticUse(String atticUse) {
            this.atticUse = atticUse;
        }

        /**
         * homeStructure and waterLeakage are getter-only, unlike the neighbouring roof fields that
         * have setters.
         */
        public String getHomeStructure() {
            return homeStructure;
        }

        public String getRoofType() {
            return roofType;
        }

        public void setRoofType(String roofType) {
            this.roofType = roofType;
        }

        public String getRoofSurfaceType() {
            return roofSurfaceType;
        }

        public void setRoofSurfaceType(String roofSurfaceType) {
            this.roofSurfaceType = roofSurfaceType;
        }

        public String getWaterLeakage() {
            return waterLeakage;
        }

        public String getHousesHeightPicture() {
            return housesHeightPicture;
        }

        public void setHousesHeightPicture(String housesHeightPicture) {
            this.housesHeightPicture = housesHeightPicture;
        }

        public String getRoofSurfaceTypePicture() {
            return roofSurfaceTypePicture;
        }

        public void setRoofSurfaceTypePicture(String roofSurfaceTypePicture) {
            this.roofSurfaceTypePicture = roofSurfaceTypePicture;
        }

        public String getSecondaryBeamSpacingPicture() {
            return secondaryBeamSpacingPicture;
        }

        public void setSecondaryBeamSpacingPicture(String secondaryBeamSpacingPicture) {
            this.secondaryBeamSpacingPicture = secondaryBeamSpacingPicture;
        }

        public String getEavesAndBalconyPicture() {
            return eavesAndBalconyPicture;
        }

        public void setEavesAndBalconyPicture(String eavesAndBalconyPicture) {
            this.eavesAndBalconyPicture = eavesAndBalconyPicture;
        }

        /**
         * connectionType and inverterType have no setters; each getter returns null unless the
         * field was filled by something other than the methods in this class.
         */
        public String getConnectionType() {
            return connectionType;
        }

        public String getInverterType() {
            return inverterType;
        }

        public String getTileType() {
            return tileType;
        }

        public void setTileType(String tileType) {
            this.tileType = tileType;
        }

        public String getTileTypePicture() {
            return tileTypePicture;
        }

        public void setTileTypePicture(String tileTypePicture) {
            this.tileTypePicture = tileTypePicture;
        }

        public String getTileCoverDepth() {
            return tileCoverDepth;
        }

        public void setTileCoverDepth(String tileCoverDepth) {
            this.tileCoverDepth = tileCoverDepth;
        }

        public String getSecondaryBeamSizeLong() {
            return secondaryBeamSizeLong;
        }

        public void setSecondaryBeamSizeLong(String secondaryBeamSizeLong) {
            this.secondaryBeamSizeLong = secondaryBeamSizeLong;
        }

        public String getSecondaryBeamSizeWidth() {
            return secondaryBeamSizeWidth;
        }

        public void setSecondaryBeamSizeWidth(String secondaryBeamSizeWidth) {
            this.secondaryBeamSizeWidth = secondaryBeamSizeWidth;
        }

        /**
         * reboundValue is a getter-only string; as a string it must be parsed before any numeric
         * comparison.
         */
        public String getReboundValue() {
            return reboundValue;
        }

        public String getRoofOccluderPicture() {
            return roofOccluderPicture;
        }

        public void setRoofOccluderPicture(String roofOccluderPicture) {
            this.roofOccluderPicture = roofOccluderPicture;
        }

        public String getAmmeterParameterPicture() {
            return ammeterParameterPicture;
        }

        public void setAmmeterParameterPicture(String ammeterParameterPicture) {
            this.ammeterParameterPicture = ammeterParameterPicture;
        }

        public String getAmmeterParameter() {
            return ammeterParameter;
        }

        public void setAmmeterParameter(String ammeterParameter) {
            this.ammeterParameter = ammeterParameter;
        }

        public String getAmmeterPosition() {
            return ammeterPosition;
        }

        public void setAmmeterPosition(String ammeterPosition) {
            this.ammeterPosition = ammeterPosition;
        }

        public String getAmmeterNumber() {
            return ammeterNumber;
        }

        public void setAmmeterNumber(String ammeterNumber) {
            this.ammeterNumber = ammeterNumber;
        }

        public String getAmmeterDistance() {
            return ammeterDistance;
        }

        public void setAmmeterDistance(String ammeterDistance) {
            this.ammeterDistance = ammeterDistance;
        }

        /**
         * Returns 0 both when no volt reading was stored and when the reading is genuinely zero.
         */
        public int getAmmeterParameterVolt() {
            return ammeterParameterVolt;
        }

        /**
         * Accepts any int, including negatives; no range is checked.
         */
        public void setAmmeterParameterVolt(int ammeterParameterVolt) {
            this.ammeterParameterVolt = ammeterParameterVolt;
        }

        public int getAmmeterParameterAmpere() {
            return ammeterParameterAmpere;
        }

        public void setAmmeterParameterAmpere(int ammeterParameterAmpere) {
            this.ammeterParameterAmpere = ammeterParameterAmpere;
        }

        public String getAmmeterPositionPicture() {
            return ammeterPositionPicture;
        }

        public void setAmmeterPositionPicture(String ammeterPositionPicture) {
            this.ammeterPositionPicture = ammeterPositionPicture;
        }

        /**
         * Every field from remarks through constructionDrawings exposes only a getter in this
         * class.
         */
        public String getRemarks() {
            return remarks;
        }

        public String getConstructionTeam() {
            return constructionTeam;
        }

        /**
         * A long that reads 0 when the construction time was never given a value.
         */
        public long getConstructionTime() {
            return constructionTime;
        }

        public String getImplementationOpinion() {
            return implementationOpinion;
        }

        public String getSafetyNotice() {
            return safetyNotice;
        }


        public String getProjectManager() {
            return projectManager;
        }


        public String getManagerPhone() {
            return managerPhone;
        }


        public String getConstructionDrawings() {
            return constructionDrawings;
        }

        public String getRoofAisle() {
            return roofAisle;
        }

        public void setRoofAisle(String roofAisle) {
            this.roofAisle = roofAisle;
        }

        public String getRoofAislePicture() {
            return roofAislePicture;
        }

        public void setRoofAislePicture(String roofAislePicture) {
            this.roofAislePicture = roofAislePicture;
        }

        public String getRoofOccluder() {
            return roofOccluder;
        }

        public void setRoofOccluder(String roofOccluder) {
            this.roofOccluder = roofOccluder;
        }

        public String getRoofPeripheryCorner() {
            return roofPeripheryCorner;
        }

        public void setRoofPeripheryCorner(String roofPeripheryCorner) {
            this.roofPeripheryCorner = roofPeripheryCorner;
        }

        public String getHousesLightningRod() {
            return housesLightningRod;
        }

        public void setHousesLightningRod(String housesLightningRod) {
            this.housesLightningRod = housesLightningRod;
        }

        /**
         * contractNo has no setter, so it is read-only through this class.
         */
        public String getContractNo() {
            return contractNo;
        }

        public String getRoofConstructionYears() {
            return roofConstructionYears;
        }

        public void setRoofConstructionYears(String roofConstructionYears) {
            this.roofConstructionYears = roofConstructionYears;
        }

        public String getReservationNo() {
            return reservationNo;
        }

        public void setReservationNo(String reservationNo) {
            this.reservationNo = reservationNo;
        }

        /**
         * connectionQuantity is a string with no setter; counting with it needs a parse first.
         */
        public String getConnectionQuantity() {
            return connectionQuantity;
        }

        public int getVoltageSquared() {
            return voltageSquared;
        }

        /**
         * Stores any int without checking range or sign.
         */
        public void setVoltageSquared(int voltageSquared) {
            this.voltageSquared = voltageSquared;
        }

        /**
         * assemblyType, assemblyQuantity and inverterQuantity are getter-only strings; the two
         * quantities must be parsed before arithmetic.
         */
        public String getAssemblyType() {
            return assemblyType;
        }

        public String getAssemblyQuantity() {
            return assemblyQuantity;
        }

        public String getInverterQuantity() {
            return inverterQuantity;
        }

        public String getFloors() {
            return floors;
        }

        public void setFloors(String floors) {
            this.floors = floors;
        }

        public String getEavesAndBalcony() {
            return eavesAndBalcony;
        }

        public void setEavesAndBalcony(String eavesAndBalcony) {
            this.eavesAndBalcony = eavesAndBalcony;
        }

        /**
         * Returns 0 when unset; this class assigns no meaning to any particular nonzero value.
         */
        public int getHaveAttic() {
            return haveAttic;
        }

        public void setHaveAttic(int haveAttic) {
            this.haveAttic = haveAttic;
        }

        public String getTileToSecondaryBeam() {
            return tileToSecondaryBeam;
        }

        public void setTileToSecondaryBeam(String tileToSecondaryBeam) {
            this.tileToSecondaryBeam = tileToSecondaryBeam;
        }


        public String getHousesHeight() {
            return housesHeight;
        }

        public void setHousesHeight(String housesHeight) {
            this.housesHeight = housesHeight;
        }


        public String getRoofPeripheryCornerPicture() {
            return roofPeripheryCornerPicture;
        }

        public void setRoofPeripheryCornerPicture(String roofPeripheryCornerPicture) {
            this.roofPeripheryCornerPicture = roofPeripheryCornerPicture;
        }


        public double getHousesSlope() {
            return housesSlope;
        }

        /**
         * Stores the double as given; NaN or negative values are not rejected.
         */
        public void setHousesSlope(double housesSlope) {
            this.housesSlope = housesSlope;
        }

        public String getHousesAltitude() {
            return housesAltitude;
        }

        public void setHousesAltitude(String housesAltitude) {
            this.housesAltitude = housesAltitude;
        }

        public String getHousesFace() {
            return housesFace;
        }

        public void setHousesFace(String housesFace) {
            this.housesFace = housesFace;
        }

        public double getHousesFaceAngle() {
            return housesFaceAngle;
        }

        /**
         * Stores the double as given with no normalisation, so an angle such as 370 is kept
         * unchanged.
         */
        public void setHousesFaceAngle(double housesFaceAngle) {
            this.housesFaceAngle = housesFaceAngle;
        }

        public int getCreateUserId() {
            return createUserId;
        }

        public void setCreateUserId(int createUserId) {
            this.createUserId = createUserId;
        }

        public String getCreateUserName() {
            return createUserName;
        }

        public void setCreateUserName(String createUserName) {
            this.createUserName = createUserName;
        }

        /**
         * Returns 0 when the creation time was never set.
         */
        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        /**
         * Takes the update time as a string, unlike the long createTime, so no conversion or
         * ordering check happens here.
         */
        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getUpdateUserId() {
            return updateUserId;
        }

        /**
         * Takes the updater id as a string even though the creator id is an int.
         */
        public void setUpdateUserId(String updateUserId) {
            this.updateUserId = updateUserId;
        }

        public String getUpdateUserName() {
            return updateUserName;
        }

        public void setUpdateUserName(String updateUserName) {
            this.updateUserName = updateUserName;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Overwrites the record status with any int; no transition between values is checked.
         */
        public void setStatus(int status) {
            this.status = status;
        }
    }
}
