/*
 * Keeps a contract entry as a mutable bean: identifying text, file name and type, two URL strings,
 * two boolean flags and an int id. Each setter stores its argument as given, without validation,
 * so empty or null strings are kept. A new instance starts with null strings, false flags and id 0
 * until its setters run.
 */
package com.dorsalix.gel.Model;

import java.io.Serializable;

public class PhotovoltaicContractBean implements Serializable {
    private String contractNumber;
    private String fileName;
    private String fileType;
    /**
     * The leaseUrl and repairUrl fields are independent, and nothing here ties either one to the
     * lease flag.
     */
    private String leaseUrl;
    private String name;
    private String repairUrl;
    private String trueName;
    /**
     * Both flags default to false, so an entry whose setLease was never called reads as not lease.
     */
    private boolean lease;
    private boolean person;
    private int id;

    public String getContractNumber() {
        return contractNumber;
    }

    public void setContractNumber(String contractNumber) {
        this.contractNumber = contractNumber;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getLeaseUrl() {
        return leaseUrl;
    }

    public void setLeaseUrl(String leaseUrl) {
        this.leaseUrl = leaseUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRepairUrl() {
        return repairUrl;
    }

    public void setRepairUrl(String repairUrl) {
        this.repairUrl = repairUrl;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public boolean isLease() {
        return lease;
    }

    public void setLease(boolean lease) {
        this.lease = lease;
    }

    public boolean isPerson() {
        return person;
    }

    public void setPerson(boolean person) {
        this.person = person;
    }

    public void setId(int id) {
        this.id = id;
    }
}
