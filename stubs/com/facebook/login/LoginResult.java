// Stand-in for a Facebook login result. No login succeeds here, so none is made.
package com.facebook.login;

public abstract class LoginResult {
}
