package com.renrolin.text;

/**
 * Callback that receives one character, passed as an int code.
 */
public interface CharacterListener {
    /**
     * Receives a character
     * @param character character code
     */
    public void onCharacterListener(int character);
}
