package com.alrotra.parentapp.HELPER;

/**
 * One child of the parent, as the backend sends it and as the lists show it.
 */
public class ChildHelper {

    String ID;
    String Name;
    String FatherName;
    String StudentClass;
    String StudentPhoto;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    /**
     * The placeholder row of the block-card spinner sets its id here; getID reads it.
     */
    public void setStd_id(String std_id) {
        ID = std_id;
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

    public String getStudentClass() {
        return StudentClass;
    }

    public void setStudentClass(String studentClass) {
        StudentClass = studentClass;
    }

    public String getStudentPhoto() {
        return StudentPhoto;
    }

    public void setStudentPhoto(String studentPhoto) {
        StudentPhoto = studentPhoto;
    }

    /**
     * What the block-card spinner shows for this child.
     */
    @Override
    public String toString() {
        return Name;
    }
}
