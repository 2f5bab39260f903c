package com.dorvanor.talktalkmemory;

public enum Animal {
    Affe, Baer, Delphin, Elefant, Ente,
    Entenkueken, Esel, Eule, Fisch, Fisch2,
    Fuchs, Gans, Gepard, Giraffe, Gorilla,
    Hahn, Hirsch, Huhn, Hund, Katze,
    Krebs, Krokodil, Kueken, Kuh, Loewe,
    Nashorn, Nilpferd, Pferd, Pinguin, Qualle,
    Schaf, Schildkroete, Schwein, Seepferdchen, Seestern,
    Tiger, Tintenfisch, Waal, Zebra, Ziege;
}
