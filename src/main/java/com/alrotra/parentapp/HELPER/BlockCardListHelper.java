/*
 * A plain data holder for one card record, with a getter and setter for each field and no other
 * logic.
 */
package com.alrotra.parentapp.HELPER;

public class BlockCardListHelper {

    /**
     * IssueTo and cardissuedto are separate fields, each with its own getter and setter, so
     * setting one leaves the other unchanged.
     */
    String CardNo;
    String IssueTo;
    String cardissuedto;
    String cardId;
    String tagid;
    String studentId;
    /**
     * Name and FatherName are stored exactly as set, with no checks.
     */
    String Name;
    String FatherName;

    public String getCardNo() {
        return CardNo;
    }

    public void setCardNo(String cardNo) {
        CardNo = cardNo;
    }

    public String getCardissuedto() {
        return cardissuedto;
    }

    public void setCardissuedto(String cardissuedto) {
        this.cardissuedto = cardissuedto;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getTagid() {
        return tagid;
    }

    public void setTagid(String tagid) {
        this.tagid = tagid;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getFatherName() {
        return FatherName;
    }

    public void setFatherName(String fatherName) {
        FatherName = fatherName;
    }

    public String getIssueTo() {
        return IssueTo;
    }

    public void setIssueTo(String issueTo) {
        IssueTo = issueTo;
    }
}
