package cn.drarimex.app.bean;

/**
 * A member as the edit form loads it.
 */
public class DMemberEdit {

    private String name;
    private String gender;
    private String status;
    private String remark;
    private DFile avatar;
    private DDate birthDate;
    private DDate deathDate;

    public DMemberEdit() {
        name = "";
        gender = "male";
        status = "";
        remark = "";
        avatar = new DFile();
        birthDate = new DDate();
        deathDate = new DDate();
    }

    public String getName() {
        return name;
    }

    public String getGender() {
        return gender;
    }

    public String getStatus() {
        return status;
    }

    public String getRemark() {
        return remark;
    }

    public DFile getAvatar() {
        return avatar;
    }

    public DDate getBirthDate() {
        return birthDate;
    }

    public DDate getDeathDate() {
        return deathDate;
    }

    /**
     * A date as the picker gave it: its type, the shown text (sent as *_time) and the raw date
     * (sent as *_date).
     */
    public static class DDate {

        private int type;
        private String time = "";
        private String date = "";

        /**
         * The text the date field shows.
         */
        public String getString() {
            return time;
        }
    }
}
