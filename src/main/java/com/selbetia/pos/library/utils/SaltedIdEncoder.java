package com.selbetia.pos.library.utils;

/**
 * Turns a numeric id into a short receipt identifier: the id written in base 36 over an alphabet
 * whose order depends on the salt, so that the same id and salt always give the same text.
 */
public class SaltedIdEncoder
{
    private static final String ALPHABET = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    private final char[] alphabet;

    public SaltedIdEncoder(String salt)
    {
        alphabet = ALPHABET.toCharArray();
        if (salt == null || salt.isEmpty())
        {
            return;
        }
        // Deterministic shuffle driven by the salt's characters
        for (int i = alphabet.length - 1, v = 0, p = 0; i > 0; i--, v++)
        {
            v %= salt.length();
            int c = salt.charAt(v);
            p += c;
            int j = (c + v + p) % i;
            char tmp = alphabet[i];
            alphabet[i] = alphabet[j];
            alphabet[j] = tmp;
        }
    }

    /**
     * @param id a non-negative id
     */
    public String encode(long id)
    {
        if (id < 0)
        {
            throw new IllegalArgumentException("id must not be negative");
        }
        StringBuilder sb = new StringBuilder();
        do
        {
            sb.append(alphabet[(int) (id % alphabet.length)]);
            id /= alphabet.length;
        }
        while (id > 0);
        return sb.reverse().toString();
    }
}
