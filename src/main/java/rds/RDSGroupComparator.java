package rds;

import java.util.Comparator;
import java.util.StringTokenizer;

/*
 * Compares group labels token by token (tokens separated by "."),
 * numerically where possible, with "-inf-" ranges sorted first.
 */
class RDSGroupComparator implements Comparator<Object> {
   
   /**
    * Both arguments must be Strings. The cast throws ClassCastException otherwise.
    */
   public int compare(Object o1,Object o2) {
      // compare first tokens
      // if equal, compare second tokens, etc.
      
      // first compare lowest to highest in ascending order
      StringTokenizer st1=new StringTokenizer((String)o1,".");
      StringTokenizer st2=new StringTokenizer((String)o2,".");

      //go through each group token
      // compare tokens separated by "."
      while(st1.hasMoreTokens() && st2.hasMoreTokens()) {
         String tok1=st1.nextToken();
         String tok2=st2.nextToken();
         
         //tokens match; go on to next token
         if(tok1.equalsIgnoreCase(tok2))
            continue;
      // handle infinity case; two "-inf-" ranges compare by their upper bounds
         if(tok1.startsWith("-inf-") && tok2.startsWith("-inf-")) {
            tok1 = tok1.substring(5);
            tok2 = tok2.substring(5);
         }
         else if(tok1.startsWith("-inf-")) {
            return -1;
         }
         else if(tok2.startsWith("-inf-")) {
            return 1;
         }
         
   // now strip after the '-' if there, past a leading minus sign
         if(tok1.indexOf('-', 1)!=-1)
            tok1 = tok1.substring(0,tok1.indexOf('-', 1));
         if(tok2.indexOf('-', 1)!=-1)
            tok2 = tok2.substring(0,tok2.indexOf('-', 1));

         
    // Equal lower bounds move on to the next token.
    if(tok1.equalsIgnoreCase(tok2))
         continue;
   
         
         // now we need to parse the token
         try {
            double dTok1 = Double.parseDouble(tok1);
            double dTok2 = Double.parseDouble(tok2);
            
            // Numeric order puts "9" before "10", which string order would reverse.
            return Double.compare(dTok1,dTok2);
         }
         catch(NumberFormatException e) {
            // Non-numeric tokens fall back to case-insensitive text order.
            return String.CASE_INSENSITIVE_ORDER.compare(tok1,tok2);
         }   
      }
      
    
   
      // fall back to a case-insensitive comparison of the whole labels
      return o1.toString().compareToIgnoreCase(o2.toString());
   }
   /**
    * Equality is identity, as inherited from Object, for any Comparator argument.
    */
   @Override
   public boolean equals(Object obj) {
      if(obj instanceof Comparator)
         return super.equals(obj);
      else
         return false;
   }
   }
