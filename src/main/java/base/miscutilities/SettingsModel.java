/*
 * A holder for the stored user details; the fields are package-private so SharedPrefrenceHelper
 * fills them directly, while other classes read them only through the getters.
 */
package base.miscutilities;

public class SettingsModel {
    String userServerID, mobile, name, email, address, phone, password;

    public String getUserServerID() {
        return userServerID;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getPassword() {
        return password;
    }
}
