package requests;

import java.util.Date;

import model.Gender;

/** The body of a login or registration request. */
public class LoginRequest {
    public String firstName;
    public String lastName;
    public String username;
    public String password;
    public String email;
    public String passwordConfirmation;
    public Date birthdate;
    public Gender gender;
    /** The login code some studios hand out; null when none was entered. */
    public String code;

    public LoginRequest(String username, String password, String email) {
        this.username = username;
        this.password = password;
        this.email = email;
    }

    public LoginRequest(String firstName, String lastName, String username, String password, String email,
                        String passwordConfirmation, Date birthdate, Gender gender) {
        this(username, password, email);
        this.firstName = firstName;
        this.lastName = lastName;
        this.passwordConfirmation = passwordConfirmation;
        this.birthdate = birthdate;
        this.gender = gender;
    }
}
