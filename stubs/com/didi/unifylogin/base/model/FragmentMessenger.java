// Stand-in for the login SDK (com.didi.unifylogin): what one login page hands on to the next.
package com.didi.unifylogin.base.model;

import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.utils.LoginState;

import java.io.Serializable;

public class FragmentMessenger implements Serializable {

    private LoginScene scene = LoginScene.SCENE_UNDEFINED;
    private LoginState nextState;
    private String cell;
    private String code;
    private int codeType;
    private String password;
    private String captchaCell;
    private String firstName;
    private String lastName;
    private String idNumber;
    private String idNumHint;
    private String email;
    private String newEmail;
    private String currentEmail;
    private String newCell;
    private String newCode;
    private int newCountryId;
    private boolean prefillInfo;
    private UserInfo userInfo;

    /** A user's details known before a page opens, for pages that fill them in. */
    public static class UserInfo implements Serializable {
        private final String email;
        private final String firstName;
        private final String lastName;

        public UserInfo(String email, String firstName, String lastName) {
            this.email = email;
            this.firstName = firstName;
            this.lastName = lastName;
        }

        public String getEmail() {
            return email;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }
    }

    public FragmentMessenger copy() {
        FragmentMessenger copy = new FragmentMessenger();
        copy.scene = scene;
        copy.nextState = nextState;
        copy.cell = cell;
        copy.code = code;
        copy.codeType = codeType;
        copy.password = password;
        copy.captchaCell = captchaCell;
        copy.firstName = firstName;
        copy.lastName = lastName;
        copy.idNumber = idNumber;
        copy.idNumHint = idNumHint;
        copy.email = email;
        copy.newEmail = newEmail;
        copy.currentEmail = currentEmail;
        copy.newCell = newCell;
        copy.newCode = newCode;
        copy.newCountryId = newCountryId;
        copy.prefillInfo = prefillInfo;
        copy.userInfo = userInfo;
        return copy;
    }

    public LoginScene getScene() {
        return scene;
    }

    public FragmentMessenger setScene(LoginScene scene) {
        this.scene = scene == null ? LoginScene.SCENE_UNDEFINED : scene;
        return this;
    }

    public int getSceneNum() {
        return scene.getSceneNum();
    }

    public LoginState getNextState() {
        return nextState;
    }

    public FragmentMessenger setNextState(LoginState nextState) {
        this.nextState = nextState;
        return this;
    }

    public String getCell() {
        return cell;
    }

    public FragmentMessenger setCell(String cell) {
        this.cell = cell;
        return this;
    }

    public String getCode() {
        return code;
    }

    public FragmentMessenger setCode(String code) {
        this.code = code;
        return this;
    }

    public int getCodeType() {
        return codeType;
    }

    public FragmentMessenger setCodeType(int codeType) {
        this.codeType = codeType;
        return this;
    }

    public String getPassword() {
        return password;
    }

    public FragmentMessenger setPassword(String password) {
        this.password = password;
        return this;
    }

    public FragmentMessenger setCaptchaCell(String captchaCell) {
        this.captchaCell = captchaCell;
        return this;
    }

    public String getFirstName() {
        return firstName;
    }

    public FragmentMessenger setFirstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    public String getLastName() {
        return lastName;
    }

    public FragmentMessenger setLastName(String lastName) {
        this.lastName = lastName;
        return this;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public FragmentMessenger setIdNumber(String idNumber) {
        this.idNumber = idNumber;
        return this;
    }

    public String getIdNumHint() {
        return idNumHint;
    }

    public String getEmail() {
        return email;
    }

    public FragmentMessenger setEmail(String email) {
        this.email = email;
        return this;
    }

    public FragmentMessenger saveEmail(String email) {
        return setEmail(email);
    }

    public String getNewEmail() {
        return newEmail;
    }

    public FragmentMessenger saveNewEmail(String newEmail) {
        this.newEmail = newEmail;
        return this;
    }

    public String getCurrentEmail() {
        return currentEmail;
    }

    public FragmentMessenger setCurrentEmail(String currentEmail) {
        this.currentEmail = currentEmail;
        return this;
    }

    public String getNewCell() {
        return newCell;
    }

    public FragmentMessenger setNewCell(String newCell) {
        this.newCell = newCell;
        return this;
    }

    public String getNewCode() {
        return newCode;
    }

    public FragmentMessenger setNewCode(String newCode) {
        this.newCode = newCode;
        return this;
    }

    public int getNewCountryId() {
        return newCountryId;
    }

    public FragmentMessenger setNewCountryId(int newCountryId) {
        this.newCountryId = newCountryId;
        return this;
    }

    public boolean isPrefillInfo() {
        return prefillInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
