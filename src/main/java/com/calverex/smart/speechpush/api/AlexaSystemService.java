/*
 * Declares an abstract service with two per-user operations, signing out and setting a language,
 * each answering through its own callback interface.
 */
package com.calverex.smart.speechpush.api;

import com.calverex.smart.api.service.MicroService;

public abstract class AlexaSystemService extends MicroService {
    public abstract void signOut(String uid,SignOutCallBack callBack);
    public abstract void setLanguage(String uid,String language,LanguageCallBack callBack);
    /**
     * Has no methods, as does LanguageCallBack, so an implementation can pass these callbacks
     * along but cannot call any result method on them.
     */
    public interface SignOutCallBack{

    }
    public interface LanguageCallBack{

    }
}
