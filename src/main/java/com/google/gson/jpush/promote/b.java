/*
 * Rewrites the integer state held in field i of the passed object: an h instance is handed to its
 * o() method, while any other object has a pending value of 12, 13 or 14 replaced by 8, 9 or 10.
 * Any other value raises an IllegalStateException whose message joins the fixed fragments in z
 * with values read from the object. The static initializer fills all four entries of z when the
 * class loads, before a() can be called.
 */
package com.google.gson.jpush.promote;

import com.google.gson.jpush.internal.a.h;
import com.google.gson.jpush.internal.u;

final class b extends u {
   private static final String[] z;

   @Override
   public final void a(a in) {
      if(in instanceof h) {
         ((h)in).o();
      } else {
         // A stored 0 is replaced by the result of a.access$3600(in) for this decision; the field
         // itself is only written by one of the three branches below.
         int n = in.i;
         if(n == 0) {
            n = a.access$3600(in);
         }

         // Each accepted value drops by 4: 13 becomes 9, 12 becomes 8 and 14 becomes 10.
         if(n == 13) {
            in.i = 9;
         } else if(n == 12) {
            in.i = 8;
         } else {
            if(n != 14) {
               // The message is built in the order z[2], in.f(), z[0], a.access$3700(in), z[1],
               // in.u(), z[3], in.q(), and field i is left unchanged when this is thrown.
               throw new IllegalStateException(new StringBuilder(z[2]).append(in.f()).append(z[0]).append(a.access$3700(in)).append(z[1]).append(in.u()).append(z[3]).append(in.q()).toString());
            }

            in.i = 10;
         }

      }
   }

   // XOR-decodes the message fragments into z
   static {
      String[] strings = new String[4];
      String encoded = "";
      int stage = -1;
      String[] result = strings;
      int index = 0;

      outer:
      while(true) {
         char[] chars = encoded.toCharArray();
         int length = chars.length;
         int pos;
         int checkFirst;
         if(length <= 1) {
            pos = 0;
            checkFirst = 0;
         } else {
            pos = 0;
            checkFirst = 1;
         }

         while(true) {
            if(checkFirst == 0) {
               int keyIndex = pos;
               char[] buffer = chars;
               while(true) {
                  char ch = buffer[pos];
                  int key;
                  // The key depends only on the character's position modulo 5, so the pattern
                  // repeats every five characters.
                  switch(keyIndex % 5) {
                  case 0:
                     key = 27;
                     break;
                  case 1:
                     key = 32;
                     break;
                  case 2:
                     key = 76;
                     break;
                  case 3:
                     key = 35;
                     break;
                  default:
                     key = 44;
                     break;
                  }

                  buffer[pos] = (char)(key ^ ch);
                  pos = keyIndex + 1;
                  if(length != 0) {
                     break;
                  }

                  buffer = chars;
                  keyIndex = pos;
                  pos = length;
               }

               checkFirst = 1;
               continue;
            }

            if(length <= pos) {
               // intern() makes equal decoded values share one String instance.
               String value = (new String(chars)).intern();
               // stage decides which slot receives the value: starting at -1, the default branch
               // fills slot 0, then stages 0, 1 and 2 fill slots 1, 2 and 3, and only stage 2
               // assigns the array to z and leaves the loop.
               switch(stage) {
               case 0:
                  strings[index] = value;
                  encoded = "";
                  index = 2;
                  strings = result;
                  stage = 1;
                  continue outer;
               case 1:
                  strings[index] = value;
                  index = 3;
                  strings = result;
                  encoded = "";
                  stage = 2;
                  continue outer;
               case 2:
                  strings[index] = value;
                  z = result;
                  break outer;
               default:
                  strings[index] = value;
                  encoded = "";
                  index = 1;
                  strings = result;
                  stage = 0;
                  continue outer;
               }
            }

            checkFirst = 0;
         }
      }
   }
}
