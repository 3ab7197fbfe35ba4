/*
 * Lets callers set up and run a named subroutine through a base subroutine object, built from an
 * MVConnector's base connector with a name and argument count or passed in directly. setArg,
 * getArg and getName forward unchanged, and mvCall runs the call, rethrowing any caught base
 * MVException as this package's MVException with only its message.
 */
package com.obbetec.mvapi;

import com.obbetec.mvapi.connector.MVConnector;
import com.obbetec.mvapi.exceptions.MVException;

public class MVSubroutine {
    private com.bramemex.mvapi.MVSubroutine m_MVSubroutine;

    public MVSubroutine(MVConnector pConnection,
                        String pSubroutineName,
                        int  pNumArgs) {
        // The cast needs getBaseConnector to return a com.bramemex.mvapi connector,
        // otherwise this throws ClassCastException.
        m_MVSubroutine = new com.bramemex.mvapi.MVSubroutine((com.bramemex.mvapi.connector.MVConnector) pConnection.getBaseConnector(), pSubroutineName, pNumArgs);
    }

    //Used to wrap a base MVSubroutine
    public MVSubroutine(com.bramemex.mvapi.MVSubroutine subroutine) {
        // Shares the given base subroutine, arguments included, instead of building one.
        m_MVSubroutine = subroutine;
    }

    public void setArg(int pArgNum, String pValue) {
        m_MVSubroutine.setArg(pArgNum, pValue);
    }
    public String getArg(int pArgNum) {
        return m_MVSubroutine.getArg(pArgNum);
    }
    public String getName() {
        return m_MVSubroutine.getName();
    }
    public void mvCall() throws MVException {
        try {
            m_MVSubroutine.mvCall();
        } catch (com.bramemex.mvapi.exceptions.MVException e) {
            throw new MVException(e.getErrorMessage());
        }
    }
}
